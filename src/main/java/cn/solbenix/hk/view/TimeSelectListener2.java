package cn.solbenix.hk.view;

/**
 * Receives hour and minute as two-digit strings.
 */
public interface TimeSelectListener2 {
    void onTimeSelect(String hour,String minute);
}
