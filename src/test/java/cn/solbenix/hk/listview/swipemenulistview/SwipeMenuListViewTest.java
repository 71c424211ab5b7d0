package cn.solbenix.hk.listview.swipemenulistview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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

/** A friend list with a one-button delete menu, as BBFriendActivity sets it up for an admin. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SwipeMenuListViewTest {

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test
    public void swipingARowLeftShowsItsMenuAndATapReportsPositionMenuAndIndex() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwipeMenuListView list = new SwipeMenuListView(activity);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                Arrays.asList("Tom", "Amy", "Bob")));
        list.setMenuCreator((menu, position) -> {
            SwipeMenuItem deleteItem = new SwipeMenuItem(activity);
            deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
            deleteItem.setWidth(200);
            deleteItem.setTitle("delete");
            menu.addMenuItem(deleteItem);
        });
        final List<String> clicks = new ArrayList<String>();
        list.setOnMenuItemClickListener((position, menu, index) ->
                clicks.add(position + " " + menu.getMenuItems().size() + " " + index));
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();

        View row = list.getChildAt(1);
        float y = row.getTop() + row.getHeight() / 2f;
        float x = list.getWidth() - 20;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 6; i++) {
            touch(list, MotionEvent.ACTION_MOVE, x - 30 * i, y);
        }
        touch(list, MotionEvent.ACTION_UP, x - 180, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The tap lands in the 200 px now shown at the right end of the row.
        touch(list, MotionEvent.ACTION_DOWN, list.getWidth() - 100, y);
        touch(list, MotionEvent.ACTION_UP, list.getWidth() - 100, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(Arrays.asList("1 1 0"), clicks);
    }
}
