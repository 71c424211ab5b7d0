/*
 * index is the pager's current item, and text may be empty.
 */
package cn.solbenix.hk.view.dialog;

/**
 * Receives the index of the picked picture and the name typed with it.
 */
public interface ItemPickListener {
    void onItemPick(int index, String text);
}
