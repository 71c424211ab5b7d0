/*
 * ListView adapter for contact rows, with the looked-up views cached in a ContactViewHolder stored
 * as the row's tag. Each getView call picks which divider lines to show from the row's position
 * and fills avatar, name and mobile. It then picks the lock icon from the admin and lock flags.
 * Last, it clears the row's click and long-click listeners when the row is someone else's and the
 * checked watch is not an admin.
 */
package cn.solbenix.hk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.R;
import cn.solbenix.hk.bean.ContactEntity;

import java.util.List;

public class ContactListAdapter extends BaseAdapter {

    private Context context;
    private List<ContactEntity.ContactMsg> contacts;

    public ContactListAdapter(Context context,List<ContactEntity.ContactMsg> contacts){
        this.context = context;
        this.contacts = contacts;
    }
    /**
     * Resolves a drawable by name in this app's package; Android returns 0 when none matches.
     */
    private int getDrawableId(String name){
        return context.getResources().getIdentifier(name,"drawable",context.getPackageName());
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ContactViewHolder holder;
        // Inflation and view lookup happen only for a fresh row; a recycled row gets its holder
        // back from the tag set below.
        if(convertView == null){

            holder = new ContactViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.recycler_item_contact,null);
            holder.avatar = (ImageView)convertView.findViewById(R.id.item_contact_avatar);
            holder.name = (TextView)convertView.findViewById(R.id.item_contact_name);
            holder.mobile = (TextView)convertView.findViewById(R.id.item_contact_mobile);
            holder.extraText = (TextView)convertView.findViewById(R.id.item_contact_extra);
            //顶部底部
            holder.topLine = convertView.findViewById(R.id.contact_top_line);
            holder.middleLine = convertView.findViewById(R.id.item_contact_bottom_line);
            holder.bottomLine = convertView.findViewById(R.id.contact_bottom_line);

            holder.lockIcon = (ImageView)convertView.findViewById(R.id.item_contact_icon_lock);

            convertView.setTag(holder);
        }else{
            holder = (ContactViewHolder)convertView.getTag();
        }

        ContactEntity.ContactMsg contact = contacts.get(position);
        //设置分割线的显示效果
        if(position == 0){
            // Divider example with 3 rows: row 0 shows top and middle lines, row 1 shows only the
            // top line, and row 2 shows only the bottom line. With a single row, this first branch
            // wins, because it is checked before the last-row case.
            holder.topLine.setVisibility(View.VISIBLE);
            holder.bottomLine.setVisibility(View.GONE);
            holder.middleLine.setVisibility(View.VISIBLE);
        }else if(position == getCount()-1){
            // The last row shows only the bottom line.
            holder.middleLine.setVisibility(View.GONE);
            holder.topLine.setVisibility(View.GONE);
            holder.bottomLine.setVisibility(View.VISIBLE);

        }else{
            // Rows between the first and the last show only the top line.
            holder.topLine.setVisibility(View.VISIBLE);
            holder.bottomLine.setVisibility(View.GONE);
            holder.middleLine.setVisibility(View.GONE);
        }


        holder.avatar.setImageResource(getDrawableId(contact.getPicID()));

        holder.name.setText(contact.gxName);

        holder.mobile.setText(contact.getMobile());
        // Hidden on every bind, so recycled rows never keep it visible.
        holder.extraText.setVisibility(View.GONE);

        //如果是管理员,显示大锁
        if(contact.getIsAdmin().equals("1")){
            // For an admin, the mobile text gets the _admin string appended and the btn_lock_b
            // icon is used; the isLock flag is not consulted.
            holder.mobile.setText(contact.getMobile() + context.getResources().getString(R.string._admin));
            holder.lockIcon.setImageResource(R.drawable.btn_lock_b);
        }else{
            //根据锁状态设置锁
            //如果是锁住的
            if(contact.getIsLock().equals("1")){
                // isLock "1" gives the grey lock and "0" gives the normal lock.
                holder.lockIcon.setImageResource(R.drawable.btn_lock_gray);
            }else if(contact.getIsLock().equals("0")){
                holder.lockIcon.setImageResource(R.drawable.btn_lock);
            }
        }

        //如果不是自己并且当前的watch不是admin,就清除这一项的点击和长按监听
        if(!contact.getMobile().equals(HKApplication.getInstance().getAccountId()) &&
                (HKApplication.getInstance().getCheckWatch()==null || !HKApplication.getInstance().getCheckWatch().isAdmin.equals("1"))){
            // A checked watch that is null counts as not admin here, so the listeners are cleared
            // in that case too.
            convertView.setOnClickListener(null);
            convertView.setOnLongClickListener(null);
        }

        return convertView;
    }


}
