/*
 * ListView adapter for watches. Each row shows an avatar from picID, the mobile and the nickname.
 * The check icon and the avatar's colour saturation follow the watch's isCheck flag. The views are
 * cached in a WatchViewHolder on the row's tag.
 */
package cn.solbenix.hk.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solbenix.hk.R;
import cn.solbenix.hk.bean.LoginEntity;

import java.util.List;

public class WatchListAdapter extends BaseAdapter {
    private Context context;
    private List<LoginEntity.Watch> watches;

    public WatchListAdapter(Context context,List<LoginEntity.Watch> watches){
        this.context = context;
        this.watches = watches;
    }

    /**
     * Resolves a drawable by name in this app's package; Android returns 0 when none matches.
     */
    private int getDrawableId(String name){
        return context.getResources().getIdentifier(name,"drawable",context.getPackageName());
    }

    @Override
    public int getCount() {
        return watches.size();
    }

    @Override
    public Object getItem(int position) {
        return watches.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WatchViewHolder holder;
        // A fresh row is inflated and tagged with its holder; a recycled row reuses the tagged
        // holder.
        if(convertView == null){
            holder = new WatchViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.view_adapter_listitem_watch_new,null);

            holder.avatar = (ImageView)convertView.findViewById(R.id.item_watch_avatar);
            holder.mobile = (TextView)convertView.findViewById(R.id.item_watch_mobile);
            holder.checkIcon = (ImageView)convertView.findViewById(R.id.item_watch_checked);
            holder.nickname = (TextView)convertView.findViewById(R.id.item_watch_name);

            convertView.setTag(holder);
        }else{
            holder = (WatchViewHolder)convertView.getTag();
        }

        LoginEntity.Watch watch = watches.get(position);

        holder.avatar.setImageResource(getDrawableId(watch.picID));

        holder.mobile.setText(watch.mobile);
        holder.nickname.setText(watch.nickName);

        // unchecked watches are shown with a greyed-out avatar
        ColorMatrix matrix = new ColorMatrix();
        // isCheck "1" shows the check icon with saturation 1, meaning full colour. Any other value
        // hides the icon and uses saturation 0, meaning greyscale.
        if(watch.isCheck.equals("1")){
            holder.checkIcon.setVisibility(View.VISIBLE);
            matrix.setSaturation(1);
        }else{
            holder.checkIcon.setVisibility(View.GONE);
            matrix.setSaturation(0);
        }
        // A new filter is set on every bind, which overwrites whatever colour state a recycled row
        // had.
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        holder.avatar.setColorFilter(filter);

        return convertView;
    }


}
