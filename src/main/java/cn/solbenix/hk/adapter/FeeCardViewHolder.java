/*
 * Holds the avatar, message and date views of a kind-0 fee card row, stored as the row's tag by
 * FeeAdapter.
 */
package cn.solbenix.hk.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class FeeCardViewHolder   {
    public ImageView avatar;
    public TextView message;
    public TextView dateText;

    final FeeAdapter adapter;

    public FeeCardViewHolder(FeeAdapter feeAdapter) {
        this.adapter = feeAdapter;
    }
}
