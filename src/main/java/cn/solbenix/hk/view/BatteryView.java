/*
 * Draws a battery icon: a gray outlined body, a gray cap on the right, and an inner bar whose
 * width is the power percentage. setPower clamps the value and redraws. All sizes come from the
 * display density, with a default size of 26 by 12 dp.
 */
package cn.solbenix.hk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A battery outline filled to the watch's power (0-100); red at 20 and below.
 */
public class BatteryView extends View {

    private int power;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BatteryView(Context context) {
        this(context, null);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPower(int power) {
        // Values outside 0 to 100 clamp: 130 draws full, -5 draws empty.
        this.power = Math.max(0, Math.min(100, power));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the default unless the parent's spec sets an exact size or a smaller
        // limit.
        setMeasuredDimension(resolveSize((int) (26 * density), widthMeasureSpec),
                resolveSize((int) (12 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = getResources().getDisplayMetrics().density;
        // The stroke is one dp. The cap is two strokes wide at the right edge, and the outline is
        // inset half a stroke so it stays inside the view.
        float capWidth = 2 * stroke;
        float bodyRight = getWidth() - capWidth;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.GRAY);
        canvas.drawRect(stroke / 2, stroke / 2, bodyRight - stroke / 2, getHeight() - stroke / 2, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(bodyRight, getHeight() / 3f, getWidth(), getHeight() * 2 / 3f, paint);
        paint.setColor(power <= 20 ? Color.RED : Color.parseColor("#FF43A047"));
        float inner = 2 * stroke;
        // The bar is inset two strokes. At density 2, width 52 and power 50: bodyRight is 48,
        // inner is 4, and the bar spans 4 to 24.
        canvas.drawRect(new RectF(inner, inner, inner + (bodyRight - 2 * inner) * power / 100f, getHeight() - inner), paint);
    }
}
