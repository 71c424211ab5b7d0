/*
 * ListView adapter for fee messages of three kinds. getItemViewType returns each
 * WatchMoneyFeeItem's kind, and getViewTypeCount declares three types. getView builds or reuses a
 * card holder for kind 0, or a text holder for kinds 1 and 2, then fills the date and message from
 * the item's Fees. ListView only passes back a convertView of the same view type, so the tag cast
 * in the reuse branch matches the holder that was built for that type.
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
import cn.solbenix.hk.activity.WatchMoneyFeeItem;
import cn.solbenix.hk.bean.FeeListEntity;

import java.util.List;

public class FeeAdapter extends BaseAdapter {

    private Context context;

    private List<WatchMoneyFeeItem> items;

    public FeeAdapter(Context context,List<WatchMoneyFeeItem> items){
        this.context = context;
        this.items = items;
    }

    private int getDrawableId(String name){
        return context.getResources().getIdentifier(name,"drawable",context.getPackageName());
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // ListView requires a type from 0 to getViewTypeCount() - 1, so getKind must return 0,
        // 1 or 2.
        return items.get(position).getKind();
    }

    /**
     * Must match the number of distinct values getKind can return.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the holder for the current type gets assigned; the other stays null, and the switch
        // statements below never touch it.
        FeeCardViewHolder feeCardViewHolder = null;
        FeeTextViewHolder feeTextViewHolder = null;

        int type = getItemViewType(position);
        // type 0 uses the card layout, types 1 and 2 the plain message layout
        if(convertView == null){

            switch (type){
                case 0:
                    feeCardViewHolder = new FeeCardViewHolder(this);
                    convertView = LayoutInflater.from(context).inflate(R.layout.recycler_item_fee_card,null);
                    feeCardViewHolder.avatar = (ImageView)convertView.findViewById(R.id.order_avatar);
                    feeCardViewHolder.message = (TextView) convertView.findViewById(R.id.item_content);
                    feeCardViewHolder.dateText = (TextView)convertView.findViewById(R.id.item_msg_date);
                    convertView.setTag(feeCardViewHolder);
                    break;
                case 1:
                case 2:
                    feeTextViewHolder = new FeeTextViewHolder(this);
                    convertView = LayoutInflater.from(context).inflate(R.layout.recycler_item_msg,null);
                    feeTextViewHolder.dateText = (TextView)convertView.findViewById(R.id.item_msg_date);
                    feeTextViewHolder.message = (TextView)convertView.findViewById(R.id.item_msg_message);

                    convertView.setTag(feeTextViewHolder);
                    break;
            }

        }else{
            // Reuse branch: the holder class comes from the type, relying on ListView recycling
            // views per type.
            switch (type){
                case 0:
                    feeCardViewHolder = (FeeCardViewHolder)convertView.getTag();
                    break;
                case 1:
                case 2:
                    feeTextViewHolder = (FeeTextViewHolder)convertView.getTag();

            }
        }

        // Each kind reads its date and message from the same Fees object.
        FeeListEntity.Fees fee = items.get(position).getFee();

        switch(type){
            case 0:
                feeCardViewHolder.message.setText(fee.getMsg());
                feeCardViewHolder.dateText.setText(fee.getDateStr());
                // The card avatar comes from the currently checked watch, not from the fee, so
                // getCheckWatch() must be non-null whenever a kind-0 row is bound.
                feeCardViewHolder.avatar.setImageResource(getDrawableId(HKApplication.getInstance().getCheckWatch().picID));
                break;
            case 1:
            // Kinds 1 and 2 are bound the same way, so they look alike here.
            case 2:
                feeTextViewHolder.dateText.setText(fee.getDateStr());
                feeTextViewHolder.message.setText(fee.getMsg());
                break;
        }

        return convertView;
    }
}
