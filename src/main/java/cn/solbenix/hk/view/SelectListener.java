/*
 * Callback that receives one selected item as a string.
 */
package cn.solbenix.hk.view;

public interface SelectListener {
    void onSelect(String selected);
}
