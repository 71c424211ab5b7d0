/*
 * Callback for ConfirmDialog buttons, wrapped by DialogButtonClick in bindButton.
 */
package cn.solbenix.hk.view.dialog;

/**
 * Called with the dialog whose button was clicked; the dialog stays open unless the listener
 * dismisses it.
 */
public interface DialogButtonListener {
    void onClick(ConfirmDialog dialog);
}
