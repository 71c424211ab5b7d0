/*
 * Callback that receives the chosen year, month and day as unpadded strings.
 */
package cn.solbenix.hk.view;

public interface DateSelectListener {
    void onDateSelect(String year,String month,String day);
}
