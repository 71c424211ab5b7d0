/*
 * Draws circles on an AMap around a location and animates them as a repeating ripple. startAnim
 * posts one CircleRunnable per circle on the given handler. Each runnable grows its circle from a
 * tenth of its radius back to full while fading it, then starts over. stopAnim hides the circles,
 * cancels the runnables and restores their full radius.
 */
package cn.solbenix.hk.bean;

import android.graphics.Color;
import android.os.Handler;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;

/**
 * 本地圆圈类
 */
public class LocationCircle {

	/**
	 * Holds the circles added by addCircle; every setter and the animation act on all of them
	 * together.
	 */
	private ArrayList<Circle> circles = new ArrayList<Circle>();
	/**
	 * Set by startAnim and read by every CircleRunnable when it reposts; it is null until the
	 * first startAnim.
	 */
	Handler mHandler;
	/**
	 * Runnables created by startAnim, kept so that setRadius and stopAnim can reach them; stopAnim
	 * empties the list.
	 */
	private ArrayList<LocationCircle.CircleRunnable> runnableList = new ArrayList<LocationCircle.CircleRunnable>();
	/**
	 * Map used by drawCircle. Both addCircle and setAMap replace it.
	 */
	private AMap aMap;

	/**
	 * 画圆圈
	 */
	private Circle drawCircle(LatLng latLong, Float radius) {
		/*** 以latLon为中心点，画半径为radius的圆 */
		return aMap
				.addCircle(new CircleOptions()
						.center(latLong)
						.radius(radius)
						.strokeColor(Color.argb(0, 107, 188, 255))
						.fillColor(Color.argb(0, 107, 188, 255))
						.strokeWidth(3));
	}
	/**
	 * 画半径
	 */
	public void addCircle(AMap aMap,LatLng loc , Float radius){
		// Replaces the stored map on every call. New circles start with alpha 0, so they stay
		// invisible until CircleRunnable recolours them. A null radius fails on unboxing.
		this.aMap = aMap;
		Circle circle = drawCircle(loc, radius);
		circles.add(circle);
	}

	/*****
	 * 设置地图
	 */
	public void setAMap(AMap aMap) {
		this.aMap = aMap;
	}

	/*****
	 * 刷新中心点
	 */
	public void setCenter(LatLng loc){
		// Moves every circle to the same new centre. Running animations carry on, since they only
		// change radius and colour.
		for (Circle circle : circles) {
			circle.setCenter(loc);
		}
	}
	/*****
	 * 刷新半径
	 */
	public void setRadius(double radius) {
		// Circles jump to the new full radius at once. On its next tick a running animation
		// restarts them from a tenth, because the radius is no longer below the target.
		for (Circle circle : circles) {
			circle.setRadius(radius);
		}
		// A running animation grows towards the new radius from its next tick.
		for (LocationCircle.CircleRunnable runnable : runnableList) {
			runnable.setRadius(radius);
		}
	}

	/*****
	 * 设置可见性
	 */
	public void setVisible(boolean visible) {
		// Only visibility changes; radius, colour and posted runnables are left as they are.
		for (Circle circle : circles) {
			circle.setVisible(visible);
		}
	}

	public void startAnim(Handler handler) {
		mHandler = handler;
		// Circles are shown first but stay transparent until each runnable's first tick sets a
		// colour.
		setVisible(true);
		for (int i = 0; i< circles.size() ; i++){
			// Creating the runnable immediately shrinks the circle to a tenth of its radius. A
			// second call before stopAnim adds another runnable for each circle.
			LocationCircle.CircleRunnable runnable = new LocationCircle.CircleRunnable(this, circles.get(i));
			runnableList.add(runnable);
			// Every circle gets the same first delay of 200/size ms by integer division: 3 circles
			// wait 66 ms, and more than 200 circles wait 0. An empty list skips the loop, so there
			// is no division by zero.
			mHandler.postDelayed(runnable, 200/circles.size());
		}
	}

	public void stopAnim() {
		// Without a prior startAnim, runnableList is empty, so the null handler is never touched.
		try{
			setVisible(false);
			for (LocationCircle.CircleRunnable runnable: runnableList){
				mHandler.removeCallbacks(runnable);
				// Restores the full radius, so the next startAnim grows towards it again.
				runnable.mCircle.setRadius(runnable.mRadius);
			}
			runnableList.clear();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * One ripple loop for one circle. It keeps posting itself through owner.mHandler until it is
	 * removed.
	 */
	public static class CircleRunnable implements Runnable {

	        final LocationCircle owner;
	        private double mRadius;
	        private Circle mCircle;

	        public CircleRunnable(LocationCircle locationCircle, Circle circle) {
	            owner = locationCircle;
	            mCircle = circle;
	            // The original radius becomes the growth target.
	            mRadius = circle.getRadius();
	            circle.setRadius(mRadius/10d);
	        }
	        @Override
	        public void run() {
	            // The current radius is read on each tick, so a change made to the circle from
	            // outside carries into the next step.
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
	            owner.mHandler.postDelayed(this, 12);
	        }

	        /**
	         * Changes only the target; the next tick compares the current radius against it.
	         */
	        public void setRadius(double r) {
	            this.mRadius = r;
	        }
	    }
}
