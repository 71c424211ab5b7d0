package cn.solbenix.hk.voice;

/**
 * Resets the playing icon when the player pauses or hits an error.
 */
class AdapterPlaybackStopListener implements PlaybackStopListener {

    final ChatAdapter adapter;

    AdapterPlaybackStopListener(ChatAdapter chatAdapter) {
        this.adapter = chatAdapter;
    }

    @Override
    public void onPlaybackStopped() {
        // Skips the case where nothing has played yet (-1) and the case of an empty list.
        if (adapter.playingPosition >= 0 && adapter.messages.size() != 0) {
            adapter.messages.get(adapter.playingPosition).setPlay(false);
            adapter.notifyDataSetChanged();
        }
    }
}
