// Stand-in for the chart library MPAndroidChart (com.github.mikephil.charting.charts.LineChart),
// which can't be had here. A plain view that keeps its data and settings and draws them simply:
// grid background, each line with its points and value labels, the x labels, the enabled value
// axes' top and bottom values, the legend; the values grow in over animateY's time. Touch,
// zoom and highlighting are kept as settings only.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private boolean drawBorders;
    private String description = "Description";
    private String noDataTextDescription;
    private boolean drawGridBackground = true;
    private int gridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean touchEnabled = true;
    private boolean pinchZoom;
    private boolean highlightEnabled = true;
    private long animationStart;
    private int animationMillis;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public void setDrawBorders(boolean draw) {
        drawBorders = draw;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNoDataTextDescription(String text) {
        noDataTextDescription = text;
    }

    public void setDrawGridBackground(boolean draw) {
        drawGridBackground = draw;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
    }

    /**
     * These three settings are only stored and never read here, while MPAndroidChart pans the
     * chart on touch, zooms with a pinch and highlights the touched value according to them.
     */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public Legend getLegend() {
        return legend;
    }

    public void animateY(int millis) {
        animationStart = SystemClock.uptimeMillis();
        animationMillis = millis;
        invalidate();
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setTextSize(dp(10));
        if (data == null || data.getDataSets().isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextAlign(Paint.Align.CENTER);
            // Only the description is drawn when there is no data, while MPAndroidChart also draws
            // its own no-data text above it.
            if (!TextUtils.isEmpty(noDataTextDescription)) {
                canvas.drawText(noDataTextDescription, getWidth() / 2f, getHeight() / 2f, paint);
            }
            return;
        }
        float phase = 1f;
        if (animationMillis > 0) {
            phase = Math.min(1f, (SystemClock.uptimeMillis() - animationStart) / (float) animationMillis);
            if (phase < 1f) {
                postInvalidateOnAnimation();
            }
        }
        float max = 0;
        float min = 0;
        int count = Math.max(1, data.getXVals().size());
        for (LineDataSet set : data.getDataSets()) {
            for (Entry entry : set.getYVals()) {
                max = Math.max(max, entry.getVal());
                min = Math.min(min, entry.getVal());
                count = Math.max(count, entry.getXIndex() + 1);
            }
        }
        if (max == min) {
            max = min + 1;
        }
        float labelHeight = dp(16);
        float legendHeight = dp(16);
        float left = getPaddingLeft() + (axisLeft.isEnabled() ? dp(32) : dp(12));
        float right = getWidth() - getPaddingRight() - (axisRight.isEnabled() ? dp(32) : dp(12));
        boolean bottomLabels = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float top = getPaddingTop() + dp(12) + (bottomLabels ? 0 : labelHeight);
        float bottom = getHeight() - getPaddingBottom() - legendHeight - (bottomLabels ? labelHeight : 0);
        float step = count > 1 ? (right - left) / (count - 1) : 0;

        paint.setStyle(Paint.Style.FILL);
        if (drawGridBackground) {
            paint.setColor(gridBackgroundColor);
            canvas.drawRect(left, top, right, bottom, paint);
        }
        // x labels and their grid lines
        paint.setTextAlign(Paint.Align.CENTER);
        List<String> xVals = data.getXVals();
        for (int i = 0; i < xVals.size(); i += xAxis.getLabelsToSkip() + 1) {
            float x = left + i * step;
            paint.setColor(xAxis.getGridColor());
            paint.setStrokeWidth(1);
            canvas.drawLine(x, top, x, bottom, paint);
            float textX = x;
            float half = paint.measureText(xVals.get(i)) / 2;
            if (xAxis.isAvoidFirstLastClippingEnabled()) {
                textX = Math.max(half, Math.min(getWidth() - half, x));
            }
            paint.setColor(Color.BLACK);
            canvas.drawText(xVals.get(i), textX, bottomLabels ? bottom + labelHeight - dp(4) : top - dp(4), paint);
        }
        // value axes: bottom and top values
        paint.setColor(Color.BLACK);
        // Only the top and bottom values are drawn, cut to whole numbers by the int cast (9.7
        // shows as 9), while MPAndroidChart spaces several labels along the axis.
        if (axisLeft.isEnabled()) {
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(String.valueOf((int) max), left - dp(4), top + dp(4), paint);
            canvas.drawText(String.valueOf((int) min), left - dp(4), bottom, paint);
        }
        if (axisRight.isEnabled()) {
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(String.valueOf((int) max), right + dp(4), top + dp(4), paint);
            canvas.drawText(String.valueOf((int) min), right + dp(4), bottom, paint);
        }
        // lines, points and value labels
        paint.setTextAlign(Paint.Align.CENTER);
        for (LineDataSet set : data.getDataSets()) {
            Path path = new Path();
            for (Entry entry : set.getYVals()) {
                float x = left + entry.getXIndex() * step;
                float y = bottom - (entry.getVal() - min) / (max - min) * (bottom - top) * phase;
                if (path.isEmpty()) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            for (Entry entry : set.getYVals()) {
                float x = left + entry.getXIndex() * step;
                float y = bottom - (entry.getVal() - min) / (max - min) * (bottom - top) * phase;
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, dp(set.getCircleSize()), paint);
                paint.setColor(set.getValueTextColor());
                paint.setTextSize(dp(set.getValueTextSize()));
                canvas.drawText(set.getFormattedValue(entry.getVal()), x,
                        y - dp(set.getCircleSize()) - dp(3), paint);
            }
            paint.setTextSize(dp(10));
        }
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.BLACK);
            paint.setStrokeWidth(1);
            canvas.drawRect(left, top, right, bottom, paint);
        }
        // legend: a form and the label of each line
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.LEFT);
        float x = left;
        float y = getHeight() - getPaddingBottom() - legendHeight / 2;
        float form = dp(legend.getFormSize());
        for (LineDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            if (legend.getForm() == Legend.LegendForm.CIRCLE) {
                canvas.drawCircle(x + form / 2, y, form / 2, paint);
            } else {
                canvas.drawRect(x, y - form / 2, x + form, y + form / 2, paint);
            }
            x += form + dp(4);
            paint.setColor(legend.getTextColor());
            canvas.drawText(set.getLabel(), x, y + dp(4), paint);
            x += paint.measureText(set.getLabel()) + dp(8);
        }
        if (!TextUtils.isEmpty(description)) {
            paint.setColor(Color.BLACK);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, right, y + dp(4), paint);
        }
    }
}
