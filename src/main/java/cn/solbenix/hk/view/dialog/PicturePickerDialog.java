/*
 * Picture-and-name picker. setPicIds builds one ImageView page per drawable name and installs the
 * pages in a ClipViewPager with a scale transformer; the surrounding container forwards its
 * touches to the pager. setSelectedPic looks names up in the list given to setPicIds, so it must
 * be called after it. The confirm button reports the pager's current index and the edit field's
 * text to the ItemPickListener.
 */
package cn.solbenix.hk.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.solbenix.hk.R;
import cn.solbenix.hk.adapter.RelationShipAdapter;
import cn.solbenix.hk.view.selectlist.ClipViewPager;
import cn.solbenix.hk.view.selectlist.ScalePageTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture strip of drawables named by picIds, with a name field; confirm reports the centre
 * picture's index and the name.
 */
public class PicturePickerDialog extends Dialog {

    ClipViewPager pager;
    EditText nameEdit;
    ItemPickListener listener;
    private List<String> picIds = new ArrayList<String>();

    public PicturePickerDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_picture_picker);
        pager = (ClipViewPager) findViewById(R.id.headimage_selcet_cvp);
        nameEdit = (EditText) findViewById(R.id.pic_name_et);
        pager.setPageTransformer(true, new ScalePageTransformer());
        findViewById(R.id.headimage_selcet_container).setOnTouchListener(new PicturePickerClick(this));
        findViewById(R.id.pic_confirm_btn).setOnClickListener(new PicturePickerClick(this));
    }

    public void setPicIds(List<String> picIds) {
        this.picIds = picIds;
        ArrayList<View> pages = new ArrayList<View>();
        for (String picId : picIds) {
            ImageView image = new ImageView(getContext());
            // getIdentifier returns 0 for a name with no drawable, which leaves that page without
            // a picture.
            image.setImageResource(getContext().getResources().getIdentifier(picId, "drawable",
                    getContext().getPackageName()));
            pages.add(image);
        }
        // Keeps every page built, so the side pages beside the centre stay drawn with their
        // transformed size.
        pager.setOffscreenPageLimit(pages.size());
        pager.setAdapter(new RelationShipAdapter(getContext(), pages));
    }

    public void setPicName(String name) {
        nameEdit.setText(name);
        // Puts the cursor after the name just set.
        nameEdit.setSelection(nameEdit.length());
    }

    public void setSelectedPic(String picId) {
        // A name not in picIds gives index -1, which ViewPager treats as the first page.
        pager.setCurrentItem(picIds.indexOf(picId));
    }

    public void setItemPickListener(ItemPickListener listener) {
        this.listener = listener;
    }
}
