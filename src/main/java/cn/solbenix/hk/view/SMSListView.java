/*
 * Plain ListView subclass with the two usual constructors, so it can be built in code or inflated
 * from layout XML. It adds no behaviour of its own.
 */
package cn.solbenix.hk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The watch's fee and SMS list.
 */
public class SMSListView extends ListView {

    public SMSListView(Context context) {
        super(context);
    }

    public SMSListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
