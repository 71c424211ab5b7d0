// Stand-in for the chart library MPAndroidChart (com.github.mikephil.charting.utils.ValueFormatter),
// which can't be had here: turns a value into its label on the chart.
package com.github.mikephil.charting.utils;

public interface ValueFormatter {

    String getFormattedValue(float value);
}
