/*
 * Caches the index, rank badge, avatar and name views of one PicGridAdapter cell.
 */
package cn.solbenix.hk.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PicViewHolder {

    TextView indexText;
    ImageView rankBadge;
    ImageView avatar;
    TextView nameText;

}
