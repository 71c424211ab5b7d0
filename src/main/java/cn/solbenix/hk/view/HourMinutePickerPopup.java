/*
 * Time picker shown as a full-screen popup. init builds the hour and minute lists, inflates
 * dialog_popup, and wires two cyclic wheels, their adapters, touch handlers and the confirm and
 * cancel buttons. The package-visible hour, minute, adapters, selectListener and popupWindow are
 * left open for the separate listener classes this popup passes itself to. The order is an
 * optional setSelected, then init, then show. Closing by any route reaches onDismiss.
 */
package cn.solbenix.hk.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.solbenix.hk.R;
import cn.solbenix.hk.wheel.widget.views.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup with cyclic hour and minute wheels; values are two-digit strings such as "07".
 */
public class HourMinutePickerPopup implements PopupWindow.OnDismissListener {

    /**
     * Default time is 07:30 until setSelected changes it.
     */
    String hour = "07";
    // "00" .. "23"
    private List<String> hours = new ArrayList<>();
    /**
     * Starts at "30", index 30 in the minute list; indexOfMinute may rewrite it.
     */
    String minute = "30";
    /**
     * Filled by init with "00" to "59".
     */
    private List<String> minutes = new ArrayList<>();
    /**
     * Passed to both adapters and used by updateTextSizes: the matching item gets 24 and the
     * others 18.
     */
    private int textSizeSelected = 24;
    private int textSizeNormal = 18;

    private View contentView;
    private WheelView hourWheel;
    private WheelView minuteWheel;
    /**
     * Package-visible so the wheel listeners can read item text and item views.
     */
    HourMinuteWheelAdapter hourAdapter;
    HourMinuteWheelAdapter minuteAdapter;
    HourMinuteSelectListener selectListener;
    private Button confirmButton;
    private Button cancelButton;
    private TimePopupDismissListener dismissListener;
    PopupWindow popupWindow;

    /**
     * Linear search that returns 0 when nothing matches, then rewrites hour to "00" so it agrees
     * with the shown item. Example: "7" does not match "07", so it gives index 0 and hour "00".
     */
    public int indexOfHour(String hour){
        int i = 0;
        int index = 0;
        // Stops at the first equal item. The list must be filled first: on an empty list every
        // hour gives 0 and becomes "00".
        for (String item : hours){
            if (hour.equals(item)) {
                index = i;
                break;
            }
            ++i;
        }
        // Also runs on a real match at index 0, where writing "00" changes nothing.
        if (0 == index) this.hour = "00";
        return index;
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * Must run before show, dismiss or isShowing, because popupWindow is created here. Each call
     * refills the 24 hours and 60 minutes.
     */
    public void init(Context context) {
        // Clearing first stops repeated init calls from doubling the lists.
        hours.clear();
        minutes.clear();
        // Zero-pads single digits: 5 becomes "05", 12 stays "12".
        for (int i = 0; i < TimeConstants.HOURS_IN_DAY; i++) {
            if (i<10){
                hours.add("0"+i);
            } else {
                hours.add(i+"");
            }
        }
        // Minutes run from 0 to 59, giving "00" to "59".
        for (int i = 0; i < 60; i++) {
            if (i<10){
                minutes.add("0"+i);
            } else {
                minutes.add(i+"");
            }
        }
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.dialog_popup, null);
        // MATCH_PARENT in both directions makes the window cover the screen area it is shown in,
        // so any touch on root outside select_block reaches the dismisser.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        // Registering this object means onDismiss runs however the window closes.
        popupWindow.setOnDismissListener(this);
        // The root dismisses on touch, while select_block consumes its own touches so the wheels
        // stay usable.
        contentView.findViewById(R.id.root).setOnTouchListener(new TimeOutsideTouchDismisser(this));
        contentView.findViewById(R.id.select_block).setOnTouchListener(new TimeConsumeTouchListener(this));

        // setSelected must be called before init for its hour and minute to set the starting
        // positions.
        hourAdapter = new HourMinuteWheelAdapter(this,
                context, hours, indexOfHour(hour), textSizeSelected, textSizeNormal);
        hourWheel = (WheelView) contentView.findViewById(R.id.hour);
        hourWheel.setVisibleItems(5);
        hourWheel.setViewAdapter(hourAdapter);
        // indexOfHour runs twice, once for the adapter and once here. The first call already
        // rewrites an unmatched hour to "00", so both calls give 0.
        hourWheel.setCurrentItem(indexOfHour(hour));
        // Cyclic, so scrolling past "23" wraps to "00".
        hourWheel.setCyclic(true);
        hourWheel.addChangingListener(new TimeHourChangedListener(this));
        hourWheel.addScrollingListener(new TimeHourScrollListener(this));

        // Same setup as the hour wheel, with the minute list and the minute listeners;
        // indexOfMinute also runs twice.
        minuteAdapter = new HourMinuteWheelAdapter(this,
                context, minutes, indexOfMinute(minute), textSizeSelected, textSizeNormal);
        minuteWheel = (WheelView) contentView.findViewById(R.id.minute);
        minuteWheel.setVisibleItems(5);
        minuteWheel.setViewAdapter(minuteAdapter);
        minuteWheel.setCurrentItem(indexOfMinute(minute));
        minuteWheel.setCyclic(true);
        minuteWheel.addChangingListener(new TimeMinuteChangedListener(this));
        minuteWheel.addScrollingListener(new TimeMinuteScrollListener(this));

        confirmButton = (Button) contentView.findViewById(R.id.confirm);
        cancelButton = (Button) contentView.findViewById(R.id.cancel);
        // Each button listener receives this popup, as the wheel and touch listeners do.
        confirmButton.setOnClickListener(new TimeConfirmClickListener(this));
        cancelButton.setOnClickListener(new TimeCancelClickListener(this));
    }

    public void show(View parent, int gravity, int x, int y) {
        // Requires init; x and y offset the window from the position that gravity picks within
        // parent's window.
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void setSelectListener(HourMinuteSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setDismissListener(TimePopupDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Every item view is assumed to be a TextView. Only the one whose text equals selected gets
     * the larger size.
     */
    public void updateTextSizes(String selected, HourMinuteWheelAdapter adapter) {
        // Only the item views the adapter currently holds are visited.
        ArrayList<View> views = adapter.getItemViews();
        int count = views.size();
        for (int i = 0; i < count; ++i) {
            TextView view = (TextView) views.get(i);
            String text = view.getText().toString();
            // Every view whose text matches is enlarged, not just the first. Example: selected
            // "07" sets 24 on the view showing "07" and 18 on "06" and "08".
            if (selected.equals(text)) {
                view.setTextSize(textSizeSelected);
            } else {
                view.setTextSize(textSizeNormal);
            }
        }
    }

    /**
     * Affects wheel positions only when called before init. Afterwards, it just changes the values
     * confirm reports.
     */
    public void setSelected(String hour,String minute){
        this.hour = hour;
        this.minute = minute;
    }

    /**
     * Same rule as indexOfHour: no match gives 0 and resets minute to "00".
     */
    public int indexOfMinute(String minute){
        int i = 0;
        int index = 0;
        for (String item : minutes){
            if (minute.equals(item)) {
                index = i;
                break;
            }
            ++i;
        }
        // Example: "5" finds no match, returns 0 and sets minute to "00"; "05" returns 5 and keeps
        // its value.
        if (0 == index) this.minute = "00";
        return index;
    }

    public boolean isShowing(){
        return popupWindow.isShowing();
    }

    @Override
    public void onDismiss() {
        // Forwards only when a dismiss listener has been set.
        if (dismissListener != null) dismissListener.onDismiss();
    }
}
