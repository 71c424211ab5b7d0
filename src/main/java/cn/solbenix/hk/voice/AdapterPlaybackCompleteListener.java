package cn.solbenix.hk.voice;

/**
 * When a file ends, clears its playing flag. If playback started from a received bubble, it
 * continues with the next unread received message.
 */
class AdapterPlaybackCompleteListener implements PlaybackCompleteListener {

    final ChatAdapter adapter;

    AdapterPlaybackCompleteListener(ChatAdapter chatAdapter) {
        this.adapter = chatAdapter;
    }

    @Override
    public void onPlaybackComplete() {
        // playingPosition must be a valid row index when playback ends.
        adapter.messages.get(adapter.playingPosition).setPlay(false);
        adapter.notifyDataSetChanged();

        // 收到的语音播放结束后自动播放下一条
        if (adapter.playSide == 0) {
            adapter.autoPlayNext(adapter.playingPosition);
        }
    }
}
