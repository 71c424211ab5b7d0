/*
 * Click handler for an add-friend row's button. It keeps the adapter, the holder and the bind-time
 * position, and on click passes them to the adapter's OnFriendClickListener if one is set.
 */
package cn.solbenix.hk.adapter;

import android.view.View;

class FriendClickListener implements View.OnClickListener {
    final AddFriendAdapter adapter;
    final AddFriendAdapter.FriendViewHolder holder;
    final int position;

    FriendClickListener(AddFriendAdapter addFriendAdapter, AddFriendAdapter.FriendViewHolder holder, int position) {
        this.adapter = addFriendAdapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(adapter.listener!=null){
            adapter.listener.onFriendClick(holder,position);
        }
    }
}
