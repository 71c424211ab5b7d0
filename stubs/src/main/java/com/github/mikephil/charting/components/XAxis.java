// Stand-in for the chart library MPAndroidChart (com.github.mikephil.charting.components.XAxis),
// which can't be had here: where the x labels go, their grid lines and how many are skipped.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class XAxis {

    private XAxisPosition position = XAxisPosition.TOP;
    private int gridColor = Color.GRAY;
    private boolean avoidFirstLastClipping;
    private int labelsToSkip;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setAvoidFirstLastClipping(boolean avoid) {
        avoidFirstLastClipping = avoid;
    }

    public boolean isAvoidFirstLastClippingEnabled() {
        return avoidFirstLastClipping;
    }

    public void setLabelsToSkip(int count) {
        labelsToSkip = count;
    }

    public int getLabelsToSkip() {
        return labelsToSkip;
    }

    public enum XAxisPosition {
        /**
         * MPAndroidChart also has BOTH_SIDED, TOP_INSIDE and BOTTOM_INSIDE, which this stub lacks.
         */
        TOP, BOTTOM
    }
}
