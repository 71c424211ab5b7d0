/*
 * Builds a pull-down header: a bottom-gravity container whose height can change, wrapped around
 * fixed-height content that holds a spinner and hint text. The caller calls setVisibleHeight as
 * the list is pulled and setState as the pull crosses its thresholds. getVisibleHeight reads back
 * the height last set. The header starts collapsed at height zero, in the normal state.
 */
package cn.solbenix.hk.listview.xlistview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.solbenix.hk.R;

/**
 * The pull-down header: only its bottom visibleHeight pixels show. It holds a spinner and a hint
 * for the three states (pull, release, loading).
 */
class XListViewHeader extends LinearLayout {

    static final int STATE_NORMAL = 0;

    static final int STATE_READY = 1;

    static final int STATE_REFRESHING = 2;

    private final LinearLayout container;

    private final ProgressBar progressBar;

    private final TextView hintView;

    /**
     * Starts at -1, outside the three states, so the constructor's setState(STATE_NORMAL) passes
     * the same-state check and sets the hint text.
     */
    private int state = -1;

    XListViewHeader(Context context, int contentHeight) {
        super(context);
        setOrientation(VERTICAL);
        container = new LinearLayout(context);
        container.setOrientation(VERTICAL);
        container.setGravity(Gravity.BOTTOM);
        // Height 0 means the header takes no space until setVisibleHeight grows it.
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        // The spinner's side is half the content height, and the hint's left padding is a third of
        // that: contentHeight 60 gives a 30 by 30 spinner and 10 px of padding.
        int size = contentHeight / 2;
        content.addView(progressBar, new LayoutParams(size, size));
        hintView = new TextView(context);
        hintView.setPadding(size / 3, 0, 0, 0);
        content.addView(hintView);
        container.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, contentHeight));
        setState(STATE_NORMAL);
    }

    void setState(int state) {
        // A repeated state returns early, so the spinner and text are touched only on a real
        // change.
        if (state == this.state) {
            return;
        }
        progressBar.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.GONE);
        if (state == STATE_READY) {
            hintView.setText(R.string.xlistview_header_hint_ready);
        } else if (state == STATE_REFRESHING) {
            hintView.setText(R.string.xlistview_header_hint_loading);
        } else {
            hintView.setText(R.string.xlistview_header_hint_normal);
        }
        this.state = state;
    }

    void setVisibleHeight(int height) {
        LayoutParams lp = (LayoutParams) container.getLayoutParams();
        // Negative heights clamp to 0, so -15 becomes 0 and getVisibleHeight never reports less
        // than zero.
        lp.height = Math.max(height, 0);
        container.setLayoutParams(lp);
    }

    int getVisibleHeight() {
        return container.getLayoutParams().height;
    }
}
