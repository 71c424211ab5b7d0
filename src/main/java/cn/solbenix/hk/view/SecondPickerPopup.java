/*
 * Shows a full-screen popup with one wheel of second values, "5秒" to "30秒" in steps of five, and
 * passes the confirm and cancel buttons to their own click listeners. init fills the list and
 * builds the popup, the wheel, its listeners and the buttons, so it must run before
 * showAtLocation, dismiss or isShowing. selectedSeconds picks the starting item. The wheel and
 * button listeners receive this object and can reach its package-visible fields, such as listener
 * and secondsAdapter.
 */
package cn.solbenix.hk.view;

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

public class SecondPickerPopup implements PopupWindow.OnDismissListener
{

    private Button cancelButton;

    private Button confirmButton;

    private View contentView;

    private PopupDismissListener dismissListener;

    private WheelView secondsWheel;

    PopupWindow popupWindow;

    private RelativeLayout rootLayout;

    /**
     * Starting value. It must match an entry exactly, including the 秒 suffix, or indexOfSecond
     * falls back to "5秒".
     */
    String selectedSeconds = "5秒";

    private int selectedTextSize = 24;

    private int unselectedTextSize = 18;

    SelectListener listener;

    /**
     * Filled by init, which appends on every call, so running init twice would duplicate the
     * entries.
     */
    private List<String> secondItems = new ArrayList<>();

    SingleWheelAdapter secondsAdapter;

    /**
     * Linear search that returns the position of the matching entry; for example, "15秒" gives 2.
     * On a miss, which includes any call before init fills the list, it resets selectedSeconds to
     * "5秒" and returns 0.
     */
    public int indexOfSecond(String second)
    {
        int index = 0;
        for (String value : secondItems)
        {
            if (second.equals(value))
            {
                return index;
            } else
            {
                index++;
            }
        }

        selectedSeconds = "5秒";
        return 0;
    }

    public void dismiss()
    {
        popupWindow.dismiss();
    }

    public void init(Context context)
    {
        // Six entries: 5, 10, 15, 20, 25 and 30 seconds.
        for (int i = 5; i <= 30; i += 5)
        {
            this.secondItems.add(i + "秒");
        }

        contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_second_picker, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOnDismissListener(this);
        popupWindow.setAnimationStyle(R.style.TimePopupAnimator);
        rootLayout = (RelativeLayout) contentView.findViewById(R.id.root_layout);
        rootLayout.setOnTouchListener(new OutsideTouchDismisser(this));
        contentView.findViewById(R.id.time_picker).setOnTouchListener(new ConsumeTouchListener(this));

        // The index is looked up only after the list is filled. Done earlier, every lookup would
        // miss and reset the selection to "5秒".
        secondsAdapter = new SingleWheelAdapter(this, context, this.secondItems, indexOfSecond(this.selectedSeconds), this.selectedTextSize, this.unselectedTextSize);
        secondsWheel = (WheelView) this.contentView.findViewById(R.id.second_time_picker);

        secondsWheel.setVisibleItems(5);
        secondsWheel.setViewAdapter(secondsAdapter);
        secondsWheel.setCurrentItem(indexOfSecond(this.selectedSeconds));
        secondsWheel.setCyclic(true);
        secondsWheel.addChangingListener(new SecondsWheelChangedListener(this));
        secondsWheel.addScrollingListener(new SecondsWheelScrollListener(this));

        confirmButton = (Button) contentView.findViewById(R.id.confirm_button);
        cancelButton = (Button) contentView.findViewById(R.id.cancel_button);

        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));
    }

    public void showAtLocation(View parent, int gravity, int x, int y)
    {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void setListener(SelectListener listener)
    {
        this.listener = listener;
    }

    /**
     * Enlarges the item whose text equals selected and shrinks the rest. Only views the adapter has
     * already created are touched.
     */
    public void updateTextSizes(String selected, SingleWheelAdapter adapter)
    {
        ArrayList<View> items = adapter.getItemViews();
        int i = 0;
        for (int count = items.size(); i < count; i++)
        {
            TextView view = (TextView) items.get(i);
            if (selected.equals(view.getText().toString()))
            {
                view.setTextSize(selectedTextSize);
            } else
            {
                view.setTextSize(unselectedTextSize);
            }
        }
    }

    /**
     * Only stores the value. Call it before init so the wheel starts on it.
     */
    public void setSelectedSeconds(String seconds)
    {
        selectedSeconds = seconds;
    }

    /**
     * Forwards to dismissListener only when one is set.
     */
    @Override
    public void onDismiss()
    {
        if (dismissListener != null)
        {
            dismissListener.onDismiss();
        }
    }

    public boolean isShowing()
    {
        return popupWindow.isShowing();
    }
}
