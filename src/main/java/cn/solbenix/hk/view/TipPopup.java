/*
 * Pop-up strip of short text items in a row, separated by thin vertical dividers and shown centred
 * above an anchor view. addItem makes each item a TextView tagged with its zero-based index, so
 * one shared click listener can tell items apart with getTag. setOnItemClickListener covers items
 * added both before and after it. showAsDropDown(View) computes its offsets from the content size
 * before showing.
 */
package cn.solbenix.hk.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.solbenix.hk.R;

public class TipPopup extends PopupWindow
{

    private Context context;

    private View contentView;

    private LinearLayout itemContainer;

    private int itemWidth;

    /**
     * Index of the last item added. Starting at -1 makes the first addItem use 0 and skip the
     * divider.
     */
    private int itemCount = -1;

    private View.OnClickListener itemClickListener;

    public TipPopup(Context context)
    {
        // Wraps its content in both directions, so the size is only known after measuring, which
        // showAsDropDown does.
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        this.context = context;
        itemWidth = dpToPx(context, 30);
        
        // Not focusable, so it does not take focus from the window below.
        setFocusable(false);
        // 设置POPUP的动画
        setAnimationStyle(R.style.rightup_popup_anim);
        // 设置点击外部可以消失
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());

        contentView = View.inflate(context, R.layout.popup_tip, null);
        itemContainer = (LinearLayout) contentView.findViewById(R.id.item_container);
        setContentView(contentView);
    }

    /**
     * Converts dp to pixels, rounding to the nearest by adding 0.5 before the int cast. At density
     * 2.0, 30dp gives 60 and 0.5dp gives 1.
     */
    public static int dpToPx(Context context, float dpValue)
    {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Only items added after this call use the new width.
     */
    public void setItemWidth(int width)
    {
        itemWidth = dpToPx(context, width);
    }

    /**
     * Also applies to items already added; the divider views, which carry no tag, are skipped.
     * The listener is stored for items added later.
     */
    public void setOnItemClickListener(View.OnClickListener listener)
    {
        int count = itemContainer.getChildCount();

        for (int i = 0; i < count; i++)
        {
            if (itemContainer.getChildAt(i).getTag() != null)
            itemContainer.getChildAt(i).setOnClickListener(listener);
        }

        itemClickListener = listener;
    }

    public void addItem(String text)
    {
        // Both the tag and the divider decision use this incremented count.
        itemCount++;

        TextView itemTextView = new TextView(context);
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.MATCH_PARENT);

        itemTextView.setLayoutParams(itemParams);
        int marginLeft = dpToPx(context, 5f);
        // 不是第一个item，就要在左边插入一个分割线
        if (itemCount != 0)
        {
            // Dividers are 0.5dp wide and 20dp high and carry no tag, which is how
            // setOnItemClickListener skips them.
            View line = View.inflate(context, R.layout.item_tip_line, null);
            line.setBackgroundColor(context.getResources().getColor(R.color.gray_b0));
            
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                    dpToPx(context, 0.5f), dpToPx(context, 20f));
            line.setLayoutParams(lineParams);
            itemContainer.addView(line);

            // These params objects are the ones already assigned to the views, so the margins
            // still apply. The first item gets no left margin.
            itemParams.setMargins(marginLeft, 0, 0, 0);
            lineParams.setMargins(marginLeft, 0, 0, 0);
        }

        itemTextView.setGravity(Gravity.CENTER);
        itemTextView.setTextColor(Color.parseColor("#ffffffff"));
        // The tag is an Integer counting only items, not dividers, so the third item has tag 2
        // although it is the fifth child.
        itemTextView.setTag(itemCount);
        itemTextView.setText(text);
        itemTextView.setTextSize(14);
        if (itemClickListener != null)
        {
            itemTextView.setOnClickListener(itemClickListener);
        }

        itemContainer.addView(itemTextView);
    }

    /**
     * Before the first layout the size reads 0, so it is estimated as 45dp high and as wide as the
     * content measures, items, dividers, margins and padding together. The offsets centre the
     * popup horizontally and lift it above the anchor.
     */
    @Override
    public void showAsDropDown(View parent)
    {
        // Dismisses first so that showing again repositions the popup.
        if (isShowing())
        {
            dismiss();
        }
        Log.i("abc", contentView.getHeight() + "-》" + contentView.getWidth());
        int popHeight = contentView.getHeight() == 0 ? dpToPx(context, 45) : contentView.getHeight();
        // Measuring with UNSPECIFIED lets getMeasuredWidth report the width the items need before
        // any layout.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popWidth = contentView.getWidth() == 0 ? contentView.getMeasuredWidth() : contentView.getWidth();
        // With an anchor 300 px by 40 px and content 200 px wide and 90 px high, xOffset is (300 -
        // 200) / 2 = 50 and yOffset is -40 - 90 = -130, which puts the popup's bottom at the
        // anchor's top.
        int xOffset = (parent.getWidth() - popWidth) / 2;
        int yOffset = -parent.getHeight() - popHeight;
        showAsDropDown(parent, xOffset, yOffset);
    }
}
