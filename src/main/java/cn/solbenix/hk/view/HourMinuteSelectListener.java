/*
 * One-method callback that takes hour and minute as separate strings, for example "07" and "30".
 */
package cn.solbenix.hk.view;

/**
 * Receives hour and minute as two-digit strings.
 */
public interface HourMinuteSelectListener {
    void onTimeSelect(String hour,String minute);
}
