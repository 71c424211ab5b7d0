package cn.solbenix.hk.activity;

import cn.solbenix.hk.R;
import cn.solbenix.hk.bean.PicEntity;
import cn.solbenix.hk.listview.dslv.DragListener;

import java.util.Collections;

class SosReorderListener implements DragListener {
    final SOSActivity activity;

    SosReorderListener(SOSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMove(int i, int j) {
        // Positions i (from) and j (to) are 0-based, while indexes are 1-based strings. The moved
        // entry takes index j + 1.
        if (i != j) {
            ((PicEntity) this.activity.adapter.getItem(i)).index = "" + (j + 1);
            // Shift the indexes of the entries between the old and the new position
            if (j < i) {
                // Moving up, e.g. i=3 to j=1: the moved entry becomes "2", and entries at
                // positions 1 and 2 go up by one.
                for (; j < i; ++j) {
                    PicEntity p = this.activity.pics.get(j);
                    p.index = "" + (Integer.parseInt(p.index) + 1);
                }
            } else {
                // Moving down, e.g. i=1 to j=3: the moved entry becomes "4", and entries at
                // positions 2 and 3 go down by one.
                for (int k = i + 1; k <= j; ++k) {
                    PicEntity p = this.activity.pics.get(k);
                    p.index = "" + (Integer.parseInt(p.index) - 1);
                }
            }

            // Reorders pics by PicEntity's natural order. An index that is not a number throws
            // NumberFormatException in the loops above.
            Collections.sort(this.activity.pics);
            this.activity.setRightText(this.activity.getStringById(R.string.btn_save));
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
