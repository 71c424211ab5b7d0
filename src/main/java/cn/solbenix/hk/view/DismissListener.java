/*
 * Callback interface that TimePickerPopup notifies after its popup window is dismissed.
 */
package cn.solbenix.hk.view;

public interface DismissListener {
    public abstract void onDismissed();
    
}
