/*
 * Receives the confirmed start and end times as the strings held by TimePickerPopup's fields.
 */
package cn.solbenix.hk.view;

public interface TimeSelectListener {
        
        public abstract void onTimeSelected(String startHour, String startMinute, String endHour, String endMinute);
}
