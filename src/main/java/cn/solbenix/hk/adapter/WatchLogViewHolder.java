/*
 * Caches the six views of one WatchLogAdapter row, kept as the row's tag.
 */
package cn.solbenix.hk.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class WatchLogViewHolder {

    ImageView avatar;
    ImageView badgeIcon;
    ImageView statusIcon;
    TextView badgeText;
    TextView dateText;
    TextView messageText;

}
