/*
 * ListView adapter for watch log entries. Every row uses the avatar of the currently checked
 * watch, and shows the log's date and message. The badge icon, badge text and status icon are
 * hidden on every bind. The views are cached in a WatchLogViewHolder on the row's tag.
 */
package cn.solbenix.hk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.R;
import cn.solbenix.hk.bean.LogListeEntity;

import java.util.List;

public class WatchLogAdapter extends BaseAdapter {

    private Context context;
    private List<LogListeEntity.WatchLog> logs;

    public WatchLogAdapter(Context context, List<LogListeEntity.WatchLog> logs) {
        this.context = context;
        this.logs = logs;
    }

    /**
     * Resolves a drawable by name in this app's package; Android returns 0 when none matches.
     */
    private int getDrawableId(String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    @Override
    public int getCount() {
        return logs.size();
    }

    @Override
    public Object getItem(int position) {
        return logs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WatchLogViewHolder holder;
        // A fresh row is inflated and its views are found once; a recycled row gets them back from
        // the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.info_center_log_item, null);
            holder = new WatchLogViewHolder();
            //找到所有的组件

            holder.badgeText = (TextView) convertView.findViewById(R.id.info_log_badge_text);
            holder.dateText = (TextView) convertView.findViewById(R.id.info_log_date_text);
            holder.messageText = (TextView) convertView.findViewById(R.id.info_log_message_text);
            holder.avatar = (ImageView) convertView.findViewById(R.id.info_log_avatar);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.info_log_status_icon);
            holder.badgeIcon = (ImageView) convertView.findViewById(R.id.info_log_badge_icon);

            convertView.setTag(holder);
        } else {
            holder = (WatchLogViewHolder) convertView.getTag();
        }

        LogListeEntity.WatchLog log = logs.get(position);

        // The avatar comes from the checked watch, not from the log entry, so getCheckWatch() must
        // be non-null while this list is shown.
        holder.avatar.setImageResource(getDrawableId(HKApplication.getInstance().getCheckWatch().picID));
        // These three views are hidden on every bind, so recycled rows never show them.
        holder.badgeIcon.setVisibility(View.GONE);
        holder.badgeText.setVisibility(View.GONE);
        holder.statusIcon.setVisibility(View.GONE);
        holder.dateText.setText(log.getDateStr());
        holder.messageText.setText(log.getMsg());

        return convertView;
    }

}
