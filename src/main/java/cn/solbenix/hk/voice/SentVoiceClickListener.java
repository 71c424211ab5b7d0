package cn.solbenix.hk.voice;

import android.view.View;
import android.widget.ImageView;

import java.io.File;

/**
 * Tapping a sent bubble toggles pause on that row, or switches playback to it. Read state is never
 * touched.
 */
class SentVoiceClickListener implements View.OnClickListener {

    final ChatAdapter adapter;

    public ImageView playIcon;
    public int position;

    public SentVoiceClickListener(ChatAdapter chatAdapter, ImageView playIcon, int position) {
        this.adapter = chatAdapter;
        this.playIcon = playIcon;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // Side 1 means no automatic continuation after the file ends.
        adapter.playSide = 1;

        //已经在播放这一条就暂停
        if (adapter.player.isPlaying() && adapter.playingPosition == position) {

            adapter.player.pausePlayback();
            adapter.messages.get(position).setPlay(false);

            adapter.notifyDataSetChanged();

        } else {

            //取消并重置原来播放对应的播放图标为初始图
            adapter.player.pausePlayback();
            // Set only after pausePlayback, so the stop callback clears the previous row, not this
            // one.
            adapter.playingPosition = position;

            if (new File(adapter.messages.get(position).getSavePath()).exists()) {
                boolean playing = adapter.player.playFile(adapter.messages.get(position).getSavePath());
                adapter.messages.get(position).setPlay(playing);

                adapter.notifyDataSetChanged();
            }
        }
    }
}
