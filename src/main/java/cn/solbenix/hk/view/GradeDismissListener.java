/*
 * One-method callback with no data, fired when the grade popup closes.
 */
package cn.solbenix.hk.view;

/**
 * Callback with no arguments when the grade popup closes.
 */
public interface GradeDismissListener {
    void onDismiss();
}
