package cn.solbenix.hk.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cn.solbenix.hk.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The long-press menu as the contact list builds it: items first, then the tag-reading listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TipPopupTest {

    @Test
    public void itemsReportTheirTagAndTheDividerIsInert() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final List<Object> tags = new ArrayList<Object>();
        TipPopup popup = new TipPopup(activity);
        popup.addItem("Edit");
        popup.addItem("Delete");
        popup.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tags.add(v.getTag().equals(0) ? "edit" : "delete");
            }
        });
        ViewGroup container = (ViewGroup) popup.getContentView().findViewById(R.id.item_container);

        container.getChildAt(1).performClick();
        container.getChildAt(2).performClick();
        container.getChildAt(0).performClick();
        assertEquals("[delete, edit]", tags.toString());
    }
}
