// Stand-in for the chart library MPAndroidChart (com.github.mikephil.charting.components.YAxis),
// which can't be had here: a value axis, drawn with its top and bottom values while enabled.
package com.github.mikephil.charting.components;

public class YAxis {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
