/*
 * Callback with a single no-argument method, named for the time popup closing.
 */
package cn.solbenix.hk.view;

public interface TimePopupDismissListener {
    void onDismiss();
}
