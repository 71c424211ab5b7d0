/*
 * Holds the hour count used as the upper bound for the pm and all-day hour lists.
 */
package cn.solbenix.hk.view;

class TimeConstants {
    
    static int HOURS_IN_DAY = 24;
    
}
