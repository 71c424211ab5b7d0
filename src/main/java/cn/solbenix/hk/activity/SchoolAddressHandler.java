/*
 * Puts a string carried in a Message's obj into the SchoolAdressActivity address view, on the
 * thread whose Looper this Handler is bound to.
 */
package cn.solbenix.hk.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

  class SchoolAddressHandler extends Handler
  {
    final SchoolAdressActivity activity;

    SchoolAddressHandler(SchoolAdressActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
      // Null or empty strings are skipped, so the view keeps its previous text; an obj that is not
      // a String throws ClassCastException at the cast.
      if (!TextUtils.isEmpty((String)msg.obj))
        this.activity.addressView.setText((CharSequence)msg.obj);
    }
  }
