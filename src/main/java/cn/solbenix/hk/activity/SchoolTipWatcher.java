/*
 * Requests input suggestions from the AMap Inputtips service on every text change in the search
 * field; the replies go to TipsResultListener, which fills the suggestion dropdown.
 */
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
    public void afterTextChanged(Editable s)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
      // A new Inputtips is made per change, so several requests can be in flight at once and each
      // reply rebuilds the dropdown.
      Inputtips inputtips = new Inputtips(this.activity, new TipsResultListener(this));
      String keyword = s.toString().trim();
      try
      {
        inputtips.requestInputtips(keyword, null);
        return;
      }
      catch (AMapException e)
      {
        // Failures are only printed, and the dropdown keeps its previous suggestions.
        e.printStackTrace();
      }
    }
  }
