/*
 * Shows a full-screen popup with four wheels, an hour and a minute for both a start and an end
 * time, and reports the pick through TimeSelectListener. Callers fill the item lists with
 * setTimeMode, which reads the stored times, and then call init, which builds adapters and wheels
 * over those same lists. init needs setTimeMode first, because startHourIndex reads entry 7 on a
 * miss. The change listeners write the chosen strings back into the package-visible fields and, in
 * am and pm mode, rebuild the end wheels so the end lists begin at the start time. The confirm
 * listener hands the four fields to the callback.
 */
package cn.solbenix.hk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.solbenix.hk.R;
import cn.solbenix.hk.wheel.widget.views.WheelView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class TimePickerPopup implements PopupWindow.OnDismissListener {
        
        private Button cancelButton;
        private Button confirmButton;
        Context context;
        TimeWheelAdapter endHourAdapter;
	TimeWheelAdapter endMinuteAdapter;
	/**
	 * Start-hour entries, filled by setTimeMode. Adapters hold references to these lists, so they
	 * are always changed in place.
	 */
	private List<String> startHourItems = new ArrayList<String>();
	/**
	 * End-hour entries. populateEndHours and populateEndHoursPm clear and refill this same list
	 * object.
	 */
	private List<String> endHourItems = new ArrayList<String>();
	/**
	 * Start-minute entries, 00–59 in every mode.
	 */
	private List<String> minuteItems = new ArrayList<String>();
	/**
	 * End-minute entries, cleared and refilled in place by populateEndMinutes.
	 */
	private List<String> endMinuteItems = new ArrayList<String>();
	/**
	 * Called only from the confirm listener, and only when it is non-null.
	 */
	TimeSelectListener callback;
	private View contentView;
	private DismissListener dismissListener;
	private WheelView endHourWheel;
	private WheelView endMinuteWheel;
	/**
	 * Defaults are 08:00 for the start and 11:01 for the end until setSelectedTimes replaces them.
	 * All four are matched against list entries with equals, so "8" would not find "08".
	 */
	String endHour = "11";
	String endMinute = "01";
	TimeWheelAdapter startHourAdapter;
	private WheelView startHourWheel;
	TimeWheelAdapter startMinuteAdapter;
	private WheelView startMinuteWheel;
	String startHour = "08";
	String startMinute = "00";
	/**
	 * Either "am", "pm" or "all_day". The change listeners call equals on it, so setTimeMode must
	 * run before any wheel moves.
	 */
	String amPm;
        PopupWindow popupWindow;
	private RelativeLayout rootLayout;
        /**
         * Passed to every adapter and used by updateTextSizes for the centred item and all the
         * others.
         */
        private int selectedTextSize = 26;
	private int unselectedTextSize = 20;
	
	/**
	 * Replaces the end hours with fromHour through 11, zero-padded below 10, and selects the
	 * first, so the end hour becomes fromHour. With fromHour 9 the list is "09", "10", "11".
	 * fromHour must be below 12, or the list is empty and get(0) throws.
	 */
	void populateEndHours(int fromHour) {
		endHourItems.clear();
		for(int i = fromHour; i < 12; i++) {
			if (i < 10) {
				endHourItems.add("0" + i);
			}else{
				endHourItems.add(String.valueOf(i));
			}
		}
		// A fresh adapter is installed over the refilled list and the wheel is set to item 0,
		// matching the field set below.
		endHourAdapter = new TimeWheelAdapter(this, context, endHourItems, 0, selectedTextSize, unselectedTextSize);
		endHourWheel.setVisibleItems(5);
		endHourWheel.setViewAdapter(endHourAdapter);
		endHourWheel.setCurrentItem(0);
		endHour = endHourItems.get(0);
	}
	
	/**
	 * Rebuilds the end minutes and selects the first. When the end hour equals the start hour the
	 * list begins at fromMinute; otherwise it is 00–59. With start 08:45 and end hour "08" it
	 * holds "45" to "59", and endMinute becomes "45". A fromMinute of 60 or more leaves the list
	 * empty, and get(0) throws.
	 */
	void populateEndMinutes(int fromMinute) {
		endMinuteItems.clear();
		if (endHour.equals(startHour)) {
			for(int i = fromMinute; i < 60; i++) {
				if (i < 10) {
					endMinuteItems.add("0" + String.valueOf(i));
				}else{
					endMinuteItems.add(String.valueOf(i));
				}
			}
		}else{
			for (int i=0; i<60; i++) {
				if (i<10) {
					endMinuteItems.add("0" + String.valueOf(i));
				}else{
					endMinuteItems.add(String.valueOf(i));
				}
			}
		}
		
		endMinuteAdapter = new TimeWheelAdapter(this, context, endMinuteItems, 0, selectedTextSize, unselectedTextSize);
		endMinuteWheel.setVisibleItems(5);
		endMinuteWheel.setViewAdapter(endMinuteAdapter);
		endMinuteWheel.setCurrentItem(0);
		endMinute = endMinuteItems.get(0);
	}
	
	/**
	 * Works like populateEndHours but runs to 23, for pm mode. With fromHour 20 the list is "20"
	 * to "23".
	 */
	void populateEndHoursPm(int fromHour) {
		endHourItems.clear();
		for(int i = fromHour; i < TimeConstants.HOURS_IN_DAY; i++) {
			if (i < 10) {
				endHourItems.add("0" + i);
			}else{
				endHourItems.add(String.valueOf(i));
			}
		}
		endHourAdapter = new TimeWheelAdapter(this, context, endHourItems, 0, selectedTextSize, unselectedTextSize);
		endHourWheel.setVisibleItems(5);
		endHourWheel.setViewAdapter(endHourAdapter);
		endHourWheel.setCurrentItem(0);
		endHour = endHourItems.get(0);
	}
	
	/**
	 * Linear search of the start-minute list. On a miss it also resets startMinute to "00", the
	 * entry at index 0, so the field matches the wheel.
	 */
	public int minuteIndex(String minute) {
		int idx = 0;
		for(String item: minuteItems) {
			if (minute.equals(item)) {
				return idx;
			}else{
				idx++;
			}
		}
		startMinute = "00";
		return 0;
	}
        
        /**
         * popupWindow is created in init, so init must have run first.
         */
        public void dismiss() {
		popupWindow.dismiss();
        }
	
	/**
	 * The index lookups below overwrite their field with the entry the wheel then shows when the
	 * stored value is missing from the list.
	 */
	public void init(Context context) {
		this.context = context;
		contentView = ((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_time_picker, null);
		// MATCH_PARENT both ways, so the popup covers the screen. Touches on the backdrop dismiss it,
		// and touches on the picker panel are consumed.
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setOnDismissListener(this);
		popupWindow.setAnimationStyle(R.style.TimePopupAnimator);
		rootLayout = (RelativeLayout) contentView.findViewById(R.id.root_layout);
		rootLayout.setOnTouchListener(new TimePickerTouchDismissListener(this));
		contentView.findViewById(R.id.time_picker).setOnTouchListener(new TimePickerTouchConsumeListener(this));
		// Each adapter is built with the looked-up index and its wheel is then set to the same
		// index. On a miss, the first lookup has already corrected the field, so the second call
		// finds it at that index.
		startHourAdapter = new TimeWheelAdapter(this, this.context, startHourItems, startHourIndex(startHour), selectedTextSize, unselectedTextSize);
		startHourWheel = (WheelView) contentView.findViewById(R.id.start_time_h_wv);
		startHourWheel.setVisibleItems(5);
		startHourWheel.setViewAdapter(startHourAdapter);
		startHourWheel.setCurrentItem(startHourIndex(startHour));
		// Change listeners store the new value and rebuild the end wheels. Scroll listeners only
		// resize the text when a scroll finishes.
		startHourWheel.addChangingListener(new StartHourWheelListener(this));
		startHourWheel.addScrollingListener(new StartHourScrollListener(this));
		startMinuteAdapter = new TimeWheelAdapter(this, this.context, minuteItems, minuteIndex(startMinute), selectedTextSize, unselectedTextSize);
		startMinuteWheel = (WheelView) contentView.findViewById(R.id.start_time_m_wv);
		startMinuteWheel.setVisibleItems(5);
		startMinuteWheel.setViewAdapter(startMinuteAdapter);
		startMinuteWheel.setCurrentItem(minuteIndex(startMinute));
		startMinuteWheel.addChangingListener(new StartMinuteWheelListener(this));
		startMinuteWheel.addScrollingListener(new StartMinuteScrollListener(this));
		endHourAdapter = new TimeWheelAdapter(this, this.context, endHourItems, endHourIndex(endHour), selectedTextSize, unselectedTextSize);
		endHourWheel = (WheelView)contentView.findViewById(R.id.end_time_h_wv);
		endHourWheel.setVisibleItems(5);
		endHourWheel.setViewAdapter(endHourAdapter);
		endHourWheel.setCurrentItem(endHourIndex(endHour));
		endHourWheel.addChangingListener(new EndHourWheelListener(this));
		endHourWheel.addScrollingListener(new EndHourScrollListener(this));
		endMinuteAdapter = new TimeWheelAdapter(this, this.context, endMinuteItems, endMinuteIndex(endMinute), selectedTextSize, unselectedTextSize);
		endMinuteWheel = (WheelView)contentView.findViewById(R.id.end_time_m_wv);
		endMinuteWheel.setVisibleItems(5);
		endMinuteWheel.setViewAdapter(endMinuteAdapter);
		endMinuteWheel.setCurrentItem(endMinuteIndex(endMinute));
		endMinuteWheel.addChangingListener(new EndMinuteWheelListener(this));
		endMinuteWheel.addScrollingListener(new EndMinuteScrollListener(this));
		// Buttons are wired last. Confirm validates the range and calls back; cancel dismisses.
		confirmButton = (Button) contentView.findViewById(R.id.confirm_button);
		cancelButton = (Button) contentView.findViewById(R.id.cancel_button);
		confirmButton.setOnClickListener(new TimePickerConfirmListener(this));
		cancelButton.setOnClickListener(new TimePickerCancelListener(this));
	}
        
        public void showAtLocation(View parent, int gravity, int x, int y) {
		popupWindow.showAtLocation(parent, gravity, x, y);
        }
	
	/**
	 * Without a callback, pressing confirm does nothing.
	 */
	public void setCallback(TimeSelectListener callback) {
		this.callback = callback;
	}
	
	public void setDismissListener(DismissListener dismissListener) {
		this.dismissListener = dismissListener;
	}
	
	/**
	 * Enlarges the item whose text equals selected and shrinks the rest, over the views the
	 * adapter returns. A value that matches no view leaves every view at the unselected size.
	 */
	public void updateTextSizes(String selected, TimeWheelAdapter adapter) {
		ArrayList<View> views = adapter.getItemViews();
		int length = views.size();
		for(int i = 0; i < length; i++) {
			TextView text = (TextView)views.get(i);
			if (selected.equals(text.getText().toString())) {
				text.setTextSize(selectedTextSize);
			}else{
				text.setTextSize(unselectedTextSize);
			}
		}
	}
	
	/**
	 * Only stores the strings; it neither moves wheels nor rebuilds lists. Call it before
	 * setTimeMode and init, which parse these values with Integer.valueOf.
	 */
	public void setSelectedTimes(String startHour, String startMinute, String endHour, String endMinute) {
		this.startHour =  startHour;
		this.startMinute = startMinute;
		this.endHour = endHour;
		this.endMinute = endMinute;
	}
	
	/**
	 * On a miss it resets startHour to the hour at index 7 and returns 7, so the value agrees with
	 * the wheel.
	 */
	public int startHourIndex(String hour) {
		int idx = 0;
		for(String item: this.startHourItems) {
			if (hour.equals(item)) {
				return idx;
			}else{
				idx++;
			}
		}
		// Index 7 needs at least eight entries. setTimeMode adds 12 or 24, but before it runs the
		// list is empty and get(7) throws. The entry is "07" in am and all_day mode and "19" in pm
		// mode.
		startHour = startHourItems.get(7);
		return 7;
	}
	
	public boolean isShowing() {
		return popupWindow.isShowing();
	}
	
	/**
	 * On a miss it resets endMinute to the first entry and returns 0, as populateEndMinutes does.
	 */
	public int endMinuteIndex(String minute) {
		int idx = 0;
		for(String item: endMinuteItems) {
			if (minute.equals(item)) {
				return idx;
			}else{
				idx++;
			}
		}
		endMinute = endMinuteItems.get(0);
		return 0;
	}
	
	/**
	 * On a miss it resets endHour to the first entry and returns 0, as populateEndHours does. An
	 * empty list (pm mode with start hour 0) keeps endHour.
	 */
	public int endHourIndex(String hour){
		int idx = 0;
		for(String item: endHourItems) {
			if (hour.equals(item)) {
				return idx;
			}else{
				idx++;
			}
		}
		this.endHour = endHourItems.isEmpty() ? this.endHour : endHourItems.get(0);
		return 0;
	}

	
	/**
	 * Fills the lists for "am" (00–11), "pm" (12–23) or "all_day" (00–23). The lists are appended
	 * to, not cleared. With am, start "08" and "30", the end hours are 08–11 and the end minutes
	 * 30–59 when the end hour is also "08", otherwise 00–59.
	 */
	public void setTimeMode(String amPm) {
		this.amPm = amPm;
		if (amPm.equals("am")) {
			for(int i=0; i<12; i++) {
				if (i < 10) {
					startHourItems.add("0" + i);
				}else{
					startHourItems.add(String.valueOf(i));
				}
			}
			// End hours begin at the start hour, so a start of "10" gives "10" and "11". startHour
			// must parse as an integer.
			for(int i=Integer.valueOf(this.startHour); i<12; i++) {
				if (i < 10) {
					endHourItems.add("0" + i);
				}else{
					endHourItems.add(String.valueOf(i));
				}
			}
			for(int i=endHour.equals(startHour) ? Integer.valueOf(this.startMinute) : 0; i<60; i++) {
				if (i < 10) {
					endMinuteItems.add("0" + String.valueOf(i));
				}else{
					endMinuteItems.add(String.valueOf(i));
				}
			}
		}else if(amPm.equals("pm")) {
			// Hours 12 to 23 are added without padding.
			for(int i=12; i<TimeConstants.HOURS_IN_DAY; i++) {
				startHourItems.add(String.valueOf(i));
			}
			
			// A start hour of 0 adds no end hours in pm mode. Any other start hour begins the list
			// there unpadded, so "08" gives "8" through "23".
			if (Integer.valueOf(this.startHour).intValue() == 0) {
				
			}else{
				for(int i=Integer.valueOf(this.startHour); i<TimeConstants.HOURS_IN_DAY; i++) {
					endHourItems.add(String.valueOf(i));
				}
			}
			// Follows the same end-minute rule as am mode, keyed on whether the end hour equals
			// the start hour.
			for(int i=endHour.equals(startHour) ? Integer.valueOf(this.startMinute) : 0; i<60; i++) {
				if (i < 10) {
					endMinuteItems.add("0" + String.valueOf(i));
				}else{
					endMinuteItems.add(String.valueOf(i));
				}
			}
		}else if(amPm.equals("all_day")) {
			// all_day ignores the stored times and offers every hour and minute.
			for(int i=0; i<TimeConstants.HOURS_IN_DAY; i++) {
				if (i < 10) {
					startHourItems.add("0" + i);
				}else{
					startHourItems.add(String.valueOf(i));
				}
			}
			
			for(int i=0; i<TimeConstants.HOURS_IN_DAY; i++) {
				if (i < 10) {
					endHourItems.add("0" + i);
				}else{
					endHourItems.add(String.valueOf(i));
				}
			}
			
			for(int i=0; i<60; i++) {
				if (i < 10) {
					endMinuteItems.add("0" + String.valueOf(i));
				}else{
					endMinuteItems.add(String.valueOf(i));
				}
			}
		}
		
		// Filled the same way in every mode. An unknown mode string fills only this list.
		for(int i=0; i<60; i++) {
			if (i < 10) {
				minuteItems.add("0" + String.valueOf(i));
			}else{
				minuteItems.add(String.valueOf(i));
			}
		}
	}
	
	/**
	 * PopupWindow calls this on every dismissal, including cancel and touches on the backdrop.
	 */
	@Override
	public void onDismiss() {
		if (dismissListener != null) {
			dismissListener.onDismissed();
		}
	}
}
