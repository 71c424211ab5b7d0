package cn.solbenix.hk.listview.dslv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The SOS list as SOSActivity sets it up for an admin. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DragSortListViewTest {

    private final List<String> moves = new ArrayList<String>();

    private void longPressAndDrag(DragSortListView list, int fromRow, int toRow) {
        View from = list.getChildAt(fromRow);
        View to = list.getChildAt(toRow);
        float y = from.getTop() + from.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        float toY = to.getTop() + to.getHeight() / 2f;
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000 + i, MotionEvent.ACTION_MOVE, 50, y + (toY - y) * i / 5, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    private DragSortListView showList(Activity activity) {
        DragSortListView list = new DragSortListView(activity);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                Arrays.asList("110", "120", "119", "122")));
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void draggingARowDownAndUpReportsTheMoves() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DragSortListView list = showList(activity);
        list.setDropListener((from, to) -> moves.add(from + ">" + to));

        longPressAndDrag(list, 0, 2);
        longPressAndDrag(list, 3, 1);

        assertEquals(Arrays.asList("0>2", "3>1"), moves);
    }
}
