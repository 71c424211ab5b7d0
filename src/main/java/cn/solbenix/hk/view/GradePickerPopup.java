/*
 * Shows a full-screen popup with one wheel of grade labels and confirm and cancel buttons. init
 * must run before show, dismiss or isShowing, since it inflates the layout and creates the
 * PopupWindow; it copies the given labels into the popup's own list and positions the wheel at the
 * current grade. The package-visible grade, adapter, selectListener and popupWindow fields are
 * reachable by the helper listeners that init builds with this popup. Each dismissal is passed on
 * to a dismiss listener when one is set.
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

public class GradePickerPopup implements PopupWindow.OnDismissListener {

    /**
     * Current grade label, starting at a fixed default; setGrade changes it, and indexOfGrade
     * resets it to the first label whenever it returns 0.
     */
    String grade = "一年级";
    /**
     * The popup's own copy of the labels; init replaces its contents, so the caller's list object
     * is not kept.
     */
    private List<String> grades = new ArrayList<>();
    private int textSizeSelected = 24;
    private int textSizeNormal = 18;

    private View contentView;
    private WheelView wheel;
    GradeWheelAdapter adapter;
    GradeSelectListener selectListener;
    private Button confirmButton;
    private Button cancelButton;
    private GradeDismissListener dismissListener;
    PopupWindow popupWindow;


    /**
     * Linear search for the position of grade; an absent grade gives 0 like the first entry, and
     * in both cases grade is then set to the first label. With labels A, B, C, B gives 1 and D
     * gives 0. An empty list throws from get(0).
     */
    public int indexOfGrade(String grade){
        int i = 0;
        int index = 0;
        for (String item : grades){
            if (grade.equals(item)) {
                index = i;
                break;
            }
            ++i;
        }
        if (0 == index) this.grade = grades.get(0);
        return index;
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * Call setGrade before init so the wheel opens at that grade; indexOfGrade runs twice, once
     * for the adapter and once for setCurrentItem.
     */
    public void init(Context context, List<String> grades) {
        this.grades.clear();
        this.grades.addAll(grades);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.dialog_grade, null);
        // MATCH_PARENT both ways makes the popup cover the screen, so touches around the select
        // block land on the root view and its listener.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOnDismissListener(this);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        contentView.findViewById(R.id.root).setOnTouchListener(new GradeOutsideTouchDismisser(this));
        contentView.findViewById(R.id.select_block).setOnTouchListener(new GradeConsumeTouchListener(this));

        adapter = new GradeWheelAdapter(this,
                context, this.grades, indexOfGrade(grade), textSizeSelected, textSizeNormal);
        wheel = (WheelView) contentView.findViewById(R.id.grade);
        wheel.setVisibleItems(5);
        wheel.setViewAdapter(adapter);
        wheel.setCurrentItem(indexOfGrade(grade));
        wheel.addChangingListener(new GradeChangedListener(this));
        wheel.addScrollingListener(new GradeScrollListener(this));

        confirmButton = (Button) contentView.findViewById(R.id.confirm);
        cancelButton = (Button) contentView.findViewById(R.id.cancel);
        confirmButton.setOnClickListener(new GradeConfirmClickListener(this));
        cancelButton.setOnClickListener(new GradeCancelClickListener(this));
    }

    /**
     * showAtLocation places the popup relative to the window of parent, using gravity and the x, y
     * offsets.
     */
    public void show(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void setSelectListener(GradeSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Same matching as in DatePickerDialog: views whose text equals selected get the larger size
     * and all others the normal size.
     */
    public void updateTextSizes(String selected, GradeWheelAdapter adapter) {
        ArrayList<View> views = adapter.getItemViews();
        int count = views.size();
        for (int i = 0; i < count; ++i) {
            TextView view = (TextView) views.get(i);
            String text = view.getText().toString();
            if (selected.equals(text)) {
                view.setTextSize(textSizeSelected);
            } else {
                view.setTextSize(textSizeNormal);
            }
        }
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }


    public boolean isShowing(){
        return popupWindow.isShowing();
    }

    /**
     * Called by the PopupWindow on each dismissal, including those from dismiss(), and passed on
     * to dismissListener if it is set.
     */
    @Override
    public void onDismiss() {
        if (dismissListener != null) dismissListener.onDismiss();
    }
}
