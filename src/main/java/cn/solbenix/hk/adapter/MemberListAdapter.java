/*
 * ListView adapter for family members. Each row shows an avatar, looked up by the drawable name
 * from User.getPicID, and a name from getGxName. The views are cached in a MemberViewHolder on the
 * row's tag, so they are looked up only when a row is first inflated.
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
import cn.solbenix.hk.bean.MemberFamilyEntity;

import java.util.List;

public class MemberListAdapter extends BaseAdapter {

    private Context context;
    private List<MemberFamilyEntity.User> members;

    public MemberListAdapter(Context context,List<MemberFamilyEntity.User> members){
        this.context = context;
        this.members = members;
    }

    /**
     * Resolves a drawable by name in this app's package; Android returns 0 when none matches.
     */
    private int getDrawableId(String name){
        return context.getResources().getIdentifier(name,"drawable",context.getPackageName());
    }
    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MemberViewHolder holder;
        // A fresh row is inflated and tagged with its holder; a recycled row gets the holder back
        // from the tag.
        if(convertView == null){
            holder = new MemberViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.view_adapter_listitem_member,null);

            holder.avatar = (ImageView)convertView.findViewById(R.id.item_member_avatar);
            holder.name = (TextView)convertView.findViewById(R.id.item_watch_name);

            convertView.setTag(holder);
        }else{
            holder = (MemberViewHolder) convertView.getTag();
        }

        MemberFamilyEntity.User user = members.get(position);

        // The avatar drawable is chosen by name at bind time, so the picID values must match
        // drawable resource names.
        holder.avatar.setImageResource(getDrawableId(user.getPicID()));
        holder.name.setText(user.getGxName());

        return convertView;
    }

}
