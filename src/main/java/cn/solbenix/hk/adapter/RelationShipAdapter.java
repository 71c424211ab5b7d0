/*
 * ViewPager adapter over a fixed list of prebuilt views. instantiateItem adds the view at that
 * position to the container and returns the view itself as the page key. isViewFromObject matches
 * pages by identity, and destroyItem removes the view again.
 */
package cn.solbenix.hk.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class RelationShipAdapter extends PagerAdapter {
    private ArrayList<View> views;
    private Context context;

    public RelationShipAdapter(Context context, ArrayList<View> views) {
        this.views = views;
        this.context = context;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // A view can have only one parent, so the view must have been removed by destroyItem
        // before it is added again.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
