/*
 * Adds spacing around every RecyclerView item, with a top offset only on the first item.
 */
package cn.solbenix.hk.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpacesItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;
        // only the first item gets a top offset
        if(parent.getChildAdapterPosition(view)==0){
            // With spacing 8, the first item gets 8 above it, and each gap between items is 8,
            // taken from the upper item's bottom offset, rather than 16.
            outRect.top = spacing;
        }
    }
}
