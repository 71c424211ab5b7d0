/*
 * Formats chart values as whole numbers by truncating toward zero, so 1234.9 shows as 1234 and
 * -0.5 as 0.
 */
package cn.solbenix.hk.activity;

import com.github.mikephil.charting.utils.ValueFormatter;

class SportValueFormatter implements ValueFormatter {
    final SportActivity activity;

    SportValueFormatter(SportActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getFormattedValue(float value) {
        return String.valueOf((int) value);
    }

}
