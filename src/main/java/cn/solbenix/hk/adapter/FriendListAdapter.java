/*
 * Fills each row from the Friend at that position: the avatar by drawable name, then the nickname
 * and the mobile. The views it finds are cached in a FriendListViewHolder on the row's tag, so
 * recycled rows skip the lookups.
 */
package cn.solbenix.hk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solbenix.hk.R;
import cn.solbenix.hk.bean.FriendListEntity;

import java.util.List;

/**
 * ListView adapter for friend rows. It reuses the add-friend row layout with its add button
 * hidden.
 */
public class FriendListAdapter extends BaseAdapter {

    private Context context;
    private List<FriendListEntity.Friend> friends;

    public FriendListAdapter(Context context,List<FriendListEntity.Friend> friends){
        this.context = context;
        this.friends = friends;
    }

    /**
     * Resolves a drawable by name in this app's package; Android returns 0 when none matches.
     */
    private int getDrawableId(String name){
        return context.getResources().getIdentifier(name,"drawable",context.getPackageName());
    }
    @Override
    public int getCount() {
        return friends.size();
    }

    @Override
    public Object getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FriendListViewHolder holder;
        // Only a fresh row is inflated and searched for views; recycled rows reuse the tagged
        // holder.
        if(convertView == null){
            holder = new FriendListViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.recycler_item_addfriend,null);

            holder.avatar = (ImageView)convertView.findViewById(R.id.item_addfriend_avatar);
            holder.nickname = (TextView)convertView.findViewById(R.id.item_addfriend_name);
            holder.mobile = (TextView)convertView.findViewById(R.id.item_addfriend_mobile);
            // Hidden once, at inflation. Every recycled row was first built here, so the button
            // stays hidden without being reset on each bind.
            convertView.findViewById(R.id.item_addfriend_add).setVisibility(View.GONE);

            convertView.setTag(holder);
        }else{
            holder = (FriendListViewHolder)convertView.getTag();
        }

        // The position indexes straight into the list passed to the constructor.
        FriendListEntity.Friend friend = friends.get(position);

        holder.avatar.setImageResource(getDrawableId(friend.getPicID()));
        holder.nickname.setText(friend.getNickName());
        holder.mobile.setText(friend.getMobile());

        return convertView;
    }


}
