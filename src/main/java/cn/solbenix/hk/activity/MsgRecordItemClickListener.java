/*
 * Handles a tap on a message-record row. It flips the row between single-line and wrapped text,
 * records that state in the log's read flag, and refreshes the list.
 */
package cn.solbenix.hk.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.solbenix.hk.R;
import cn.solbenix.hk.bean.LogListeEntity;

class MsgRecordItemClickListener implements AdapterView.OnItemClickListener {
    final MsgRecordActivity activity;

    MsgRecordItemClickListener(MsgRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
        LogListeEntity.WatchLog log = activity.logs.get(index);
        TextView textView = (TextView) view.findViewById(R.id.info_log_message_text);
        // Toggle the item between collapsed and expanded text
        if (log.getIsRead() != null && !log.getIsRead()) {
            log.setIsRead(true);
            textView.setSingleLine(true);
        } else {
            textView.setSingleLine(false);
            log.setIsRead(false);
        }
        activity.adapter.notifyDataSetChanged();
    }
}
