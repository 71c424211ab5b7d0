/*
 * Holds the date and message views of a kind-1 or kind-2 fee row, kept as the row's tag by
 * FeeAdapter.
 */
package cn.solbenix.hk.adapter;

import android.widget.TextView;

public class FeeTextViewHolder  {
    //每条消息的时间
    public TextView dateText;
    //消息的显示
    public TextView message;


    final FeeAdapter adapter;

    public FeeTextViewHolder(FeeAdapter feeAdapter) {
        this.adapter = feeAdapter;
    }
}
