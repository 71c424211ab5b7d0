/*
 * Callback with a single no-argument method, named for a popup closing.
 */
package cn.solbenix.hk.view;

public interface PopupDismissListener {
    void onDismiss();
}
