package cn.solbenix.hk.voice;

import android.view.View;
import android.widget.LinearLayout;

import cn.solbenix.hk.view.TipPopup;

/**
 * A long press pauses any playback and shows the delete/clear popup under the pressed bubble.
 */
class MessageLongClickListener implements View.OnLongClickListener {

    final ChatAdapter adapter;

    private LinearLayout bubble;
    int position;

    public MessageLongClickListener(ChatAdapter adapter,
                                    LinearLayout bubble, int position) {
        this.adapter = adapter;
        this.bubble = bubble;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {

        //如果正在播放就暂停
        if (adapter.player.isPlaying()) {
            adapter.player.pausePlayback();
        }

        // The popup is built once per adapter and then reused.
        if (adapter.popupMenu == null) {

            adapter.popupMenu = new TipPopup(adapter.context);
            adapter.popupMenu.addItem("删除");
            adapter.popupMenu.addItem("清空");
        }

        // The click listener is replaced on every show, so menu actions use this row's position.
        adapter.popupMenu.setOnItemClickListener(new MenuItemClickListener(this));
        adapter.popupMenu.showAsDropDown(bubble);

        // Returning true consumes the long press, so the bubble's click does not also fire.
        return true;
    }
}
