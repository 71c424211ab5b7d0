/*
 * Caches the avatar, nickname and mobile views of one FriendListAdapter row.
 */
package cn.solbenix.hk.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class FriendListViewHolder {
    ImageView avatar;
    TextView nickname;
    TextView mobile;
}
