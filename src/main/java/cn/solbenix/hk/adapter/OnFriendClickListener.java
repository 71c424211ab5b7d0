/*
 * Callback that AddFriendAdapter invokes through FriendClickListener when a row's add button is
 * clicked.
 */
package cn.solbenix.hk.adapter;

public interface OnFriendClickListener {
    void onFriendClick(AddFriendAdapter.FriendViewHolder holder,int position);
}
