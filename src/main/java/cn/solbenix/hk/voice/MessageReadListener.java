package cn.solbenix.hk.voice;

/**
 * Told when a received message is first played. position is the row index.
 */
public interface MessageReadListener {

    void onMessageRead(int position);
}
