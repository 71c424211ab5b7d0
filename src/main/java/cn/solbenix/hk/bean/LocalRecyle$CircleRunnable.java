package cn.solbenix.hk.bean;

import android.graphics.Color;

import com.amap.api.maps.model.Circle;

public class LocalRecyle$CircleRunnable implements Runnable {

        final LocalRecyle localRecyle;
        private double mRadius;
        private Circle mCircle;

        public LocalRecyle$CircleRunnable(LocalRecyle recyle, Circle circle) {
            localRecyle = recyle;
            mCircle = circle;
            // The original radius becomes the growth target.
            mRadius = circle.getRadius();
            circle.setRadius(mRadius/10d);
        }
        @Override
        public void run() {
            double radius = mCircle.getRadius();
            // 圆圈逐步扩大，达到原半径后从十分之一半径重新开始
            if (radius < mRadius)
                radius += (mRadius / 200);
            else
                radius = 20d * mRadius / 200d;
            // For example, mRadius 100 starts at 10, grows 0.5 per 12 ms tick and reaches 100
            // after 180 ticks, about 2.2 s. Alpha falls from 229 at 10% to 0 at full size, and
            // Math.max keeps it from going negative past full size.
            double percent = radius / mRadius;
            int color = Color.argb(Math.max(0, (int) (255 * (1 - percent))), 107, 188, 255);
            mCircle.setFillColor(color);
            mCircle.setStrokeColor(color);
            mCircle.setRadius(radius);

            // Reposts itself every 12 ms until stopAnim removes it.
            localRecyle.mHandler.postDelayed(this, 12);
        }

        /**
         * Changes only the target; the next tick compares the current radius against it.
         */
        public void setRadius(double r) {
            this.mRadius = r;
        }
    }
