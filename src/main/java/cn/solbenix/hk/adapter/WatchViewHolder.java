/*
 * Caches the avatar, check icon, nickname and mobile views of one WatchListAdapter row, and keeps
 * the adapter that created it.
 */
package cn.solbenix.hk.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class WatchViewHolder {
    final WatchListAdapter adapter;

    public ImageView avatar;
    public ImageView checkIcon;
    public TextView nickname;
    public TextView mobile;

    WatchViewHolder(WatchListAdapter watchListAdapter) {
        this.adapter = watchListAdapter;
    }
}
