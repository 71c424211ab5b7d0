/*
 * Grid adapter that ranks PicEntity entries. Each cell shows its 1-based index, an avatar from
 * picID and the gxName. Cells in the first three positions also show a rank badge. The views are
 * cached in a PicViewHolder on the cell's tag.
 */
package cn.solbenix.hk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solbenix.hk.R;
import cn.solbenix.hk.bean.PicEntity;

import java.util.List;

public class PicGridAdapter extends BaseAdapter {
    private Context context;
    private List<PicEntity> pics;
    private String []titles;
    private String []subtitles;
    private String []descriptions;


    public PicGridAdapter(Context context, List<PicEntity> pics) {

        // The three string arrays are read from resources once, using the context passed in.
        titles = context.getResources().getStringArray(R.array.pics_titles);
        subtitles = context.getResources().getStringArray(R.array.pics_subtitles);
        descriptions = context.getResources().getStringArray(R.array.pics_descriptions);

        this.context = context;
        this.pics = pics;
    }

    /**
     * Resolves a drawable by name in this app's package; Android returns 0 when none matches.
     */
    private int getDrawableId(String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    @Override
    public int getCount() {
        return pics.size();
    }

    @Override
    public Object getItem(int position) {
        return pics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PicViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.info_center_pic_item, null);
            holder = new PicViewHolder();

            holder.indexText = (TextView) convertView.findViewById(R.id.info_pic_index);
            holder.nameText = (TextView) convertView.findViewById(R.id.info_pic_name);
            holder.avatar = (ImageView) convertView.findViewById(R.id.info_pic_avatar);
            holder.rankBadge = (ImageView) convertView.findViewById(R.id.info_pic_rank_badge);

            convertView.setTag(holder);
        } else {
            holder = (PicViewHolder) convertView.getTag();
        }

        PicEntity pic = pics.get(position);

        // position + 1 is added as ints before the empty string turns it into text, so position 0
        // shows "1" and position 9 shows "10".
        holder.indexText.setText(position + 1 + "");
        holder.avatar.setImageResource(getDrawableId(pic.picID));
        // the first three entries get a rank badge
        if (position < 3) {
            // Positions 0, 1 and 2 get the badge.
            holder.rankBadge.setVisibility(View.VISIBLE);
        } else {
            // Hidden explicitly, so a recycled cell that was once in the top three does not keep
            // its badge.
            holder.rankBadge.setVisibility(View.GONE);
        }

        holder.nameText.setText(pics.get(position).gxName);

        return convertView;
    }

}
