/*
 * Draws count star images: the first selected stars are filled (icon_star) and the rest use
 * icon_star_l. selected starts at 0, and setSelected changes how many are filled.
 */
package cn.solbenix.hk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.solbenix.hk.R;

public class StarAdapter extends BaseAdapter{

    private int count;
    private Context context;

    // number of stars drawn as selected, counted from the start
    private int selected;

    public StarAdapter(Context context,int count){
        this.context = context;
        this.count = count;
        selected = 0;
    }

    public int getSelected() {
        return selected;
    }

    /**
     * Only stores the value; rows already drawn keep their images until getView runs again, for
     * example after notifyDataSetChanged.
     */
    public void setSelected(int selected) {
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return count;
    }

    /**
     * Stars have no data object behind them, so no item is returned.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView,ViewGroup parent) {

        ImageView imageView;
        // The ImageView itself is the whole row, so a recycled view is cast back directly, with no
        // holder or tag.
        if(convertView == null){
            imageView = new ImageView(context);

        }else{
            imageView = (ImageView)convertView;
        }

        // Example with count 5 and selected 3: positions 0, 1 and 2 are filled, and positions 3
        // and 4 are not.
        if(position<selected){
            imageView.setImageResource(R.drawable.icon_star);
        }else{
            imageView.setImageResource(R.drawable.icon_star_l);
        }

        return imageView;
    }
}
