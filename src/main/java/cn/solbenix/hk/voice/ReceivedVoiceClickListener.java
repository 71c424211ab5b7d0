package cn.solbenix.hk.voice;

import android.view.View;
import android.widget.ImageView;

import java.io.File;

/**
 * Tapping a received bubble pauses that row if it is playing. Otherwise it stops the current
 * playback, marks this row read and plays it. A missing file marks the row read but plays nothing.
 */
class ReceivedVoiceClickListener implements View.OnClickListener {

    final ChatAdapter adapter;

    public ImageView playIcon;
    public int position;

    public ReceivedVoiceClickListener(ChatAdapter chatAdapter, ImageView playIcon, int position) {
        this.adapter = chatAdapter;
        this.playIcon = playIcon;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // Side 0 makes the completion listener continue with the next unread received message.
        adapter.playSide = 0;

        //已经在播放这一条就暂停
        if (adapter.player.isPlaying() && adapter.playingPosition == position) {

            adapter.player.pausePlayback();
            adapter.messages.get(position).setPlay(false);

            adapter.notifyDataSetChanged();

        } else {

            //取消并重置原来播放对应的播放图标为初始图
            adapter.player.pausePlayback();
            // Set only after pausePlayback, whose stop callback clears the flag of the previous
            // playingPosition.
            adapter.playingPosition = position;

            // The read flag changes only when a listener is set. Without one, the row stays
            // unread.
            if (adapter.readListener != null) {
                if (!adapter.messages.get(position).isRead()) {
                    adapter.messages.get(position).setRead(true);

                    adapter.readListener.onMessageRead(position);
                }
            }

            //播放文件，移除未读提醒
            if (new File(adapter.messages.get(position).getSavePath()).exists()) {

                boolean playing = adapter.player.playFile(adapter.messages.get(position).getSavePath());
                adapter.messages.get(position).setPlay(playing);

                adapter.notifyDataSetChanged();
            }
        }
    }
}
