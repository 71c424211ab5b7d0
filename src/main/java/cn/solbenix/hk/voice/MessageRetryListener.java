package cn.solbenix.hk.voice;

/**
 * Told when the retry icon on a sent row is tapped. position is the row index.
 */
public interface MessageRetryListener {

    void onRetryClick(int position);
}
