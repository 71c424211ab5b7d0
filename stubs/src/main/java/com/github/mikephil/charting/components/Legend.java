// Stand-in for the chart library MPAndroidChart (com.github.mikephil.charting.components.Legend),
// which can't be had here: the key under the chart, a form in each line's colour and its label.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class Legend {

    private LegendForm form = LegendForm.SQUARE;
    private float formSize = 8f;
    private int textColor = Color.BLACK;

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public LegendForm getForm() {
        return form;
    }

    public void setFormSize(float size) {
        formSize = size;
    }

    public float getFormSize() {
        return formSize;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    public enum LegendForm {
        /**
         * MPAndroidChart also offers LINE, which this stub lacks.
         */
        SQUARE, CIRCLE
    }
}
