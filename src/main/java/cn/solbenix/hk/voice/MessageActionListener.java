package cn.solbenix.hk.voice;

/**
 * Receives the popup actions. position is the row index captured when the row was bound.
 */
public interface MessageActionListener {

    void onClearAll();
    void onDeleteItem(int position);
}
