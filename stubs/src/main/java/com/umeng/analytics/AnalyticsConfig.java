// Stand-in for Umeng's analytics SDK (com.umeng.analytics.AnalyticsConfig), which can't be had
// here: nothing is sent, so there is nothing to encrypt.
package com.umeng.analytics;

public class AnalyticsConfig {

    public static void enableEncrypt(boolean enabled) {
    }
}
