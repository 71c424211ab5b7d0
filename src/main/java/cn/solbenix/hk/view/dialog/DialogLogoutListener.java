/*
 * Neither call closes the sheet; implementations dismiss it through the sheet they are given.
 */
package cn.solbenix.hk.view.dialog;

/**
 * The two actions of the ChoiceSheet: log in again, or leave the app.
 */
public interface DialogLogoutListener {
    void onLogout(ChoiceSheet sheet);

    void onExitApp(ChoiceSheet sheet);
}
