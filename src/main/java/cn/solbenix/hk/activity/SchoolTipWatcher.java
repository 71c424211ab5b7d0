package cn.solbenix.hk.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.help.Inputtips;

  class SchoolTipWatcher
    implements TextWatcher
  {
    final SchoolAdressActivity activity;

    SchoolTipWatcher(SchoolAdressActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable paramEditable)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
    {
    }

    @Override
    public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
    {
      // A new tips request is sent on every text change. Whitespace is trimmed, so blank input is
      // sent as an empty string.
      Inputtips localInputtips = new Inputtips(this.activity, new TipsResultListener(this));
      String str = paramCharSequence.toString().trim();
      try
      {
        localInputtips.requestInputtips(str, null);
        return;
      }
      catch (AMapException localAMapException)
      {
        // A failed request is only printed; the suggestions stay as they were.
        localAMapException.printStackTrace();
      }
    }
  }
