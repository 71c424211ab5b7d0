/*
 * Caches the avatar and name views of one MemberListAdapter row.
 */
package cn.solbenix.hk.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MemberViewHolder {
    ImageView avatar;
    TextView name;
}
