/*
 * Shows add-friend rows in a RecyclerView. onCreateViewHolder inflates a row into a
 * FriendViewHolder, and onBindViewHolder fills its avatar, name and mobile from the
 * BBAddFriendBean at that index. Binding also attaches a FriendClickListener to the add button.
 * That listener reads the adapter's listener field only when a click happens, so
 * setOnFriendClickListener works whether it is called before or after rows are bound.
 */
package cn.solbenix.hk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solbenix.hk.R;
import cn.solbenix.hk.bean.BBAddFriendBean;

import java.util.ArrayList;

public class AddFriendAdapter extends RecyclerView.Adapter {

    private ArrayList<BBAddFriendBean> friends;
    private Context context;

    public AddFriendAdapter(Context context,ArrayList<BBAddFriendBean> friends) {
        this.friends = friends;
        this.context = context;
    }
    /**
     * Looks up a drawable by its resource name in this app's package; Android returns 0 when no
     * drawable has that name.
     */
    private int getDrawableId(String name){
        return context.getResources().getIdentifier(name,"drawable",context.getPackageName());
    }
    /**
     * Package-visible so FriendClickListener can read it; while it is null, add-button clicks do
     * nothing.
     */
    OnFriendClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_addfriend,parent,false);

        return new FriendViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BBAddFriendBean bean = friends.get(position);
        FriendViewHolder friendViewHolder = (FriendViewHolder)holder;

        friendViewHolder.avatar.setImageResource(getDrawableId(bean.getPicIDFri()));

        friendViewHolder.nameText.setText(bean.getWearNameFri());
        friendViewHolder.mobileText.setText(bean.getMobileFri());

        // Set visible on every bind, so a recycled row never shows a hidden button left over from
        // earlier use.
        friendViewHolder.addButton.setVisibility(View.VISIBLE);

        // A new listener is made on each bind and holds the position at bind time, so the callback
        // gets the index this row had when it was last bound.
        friendViewHolder.addButton.setOnClickListener(new FriendClickListener(this,friendViewHolder,position));
    }

    @Override
    public int getItemCount() {
        return friends.size();
    }


    public static class FriendViewHolder extends RecyclerView.ViewHolder{
        ImageView avatar;
        TextView nameText;
        TextView mobileText;
        TextView addButton;
        public FriendViewHolder(View view) {
            super(view);

            avatar = (ImageView)view.findViewById(R.id.item_addfriend_avatar);
            nameText = (TextView)view.findViewById(R.id.item_addfriend_name);
            addButton = (TextView)view.findViewById(R.id.item_addfriend_add);
            mobileText = (TextView)view.findViewById(R.id.item_addfriend_mobile);
        }

    }
    public void setOnFriendClickListener(OnFriendClickListener listener){
        this.listener = listener;
    }
}
