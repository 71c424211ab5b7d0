/*
 * Wraps the caller's adapter and passes every ListAdapter call except getView straight through, so
 * counts, ids, view types and observers stay the caller's. getView reuses a recycled
 * SwipeMenuLayout when the caller's adapter hands back the same content view, and otherwise wraps
 * the new content in a fresh layout. It then builds a new SwipeMenu for the position and binds it,
 * which also closes the row.
 */
package cn.solbenix.hk.listview.swipemenulistview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * Wraps the caller's adapter: each row is the caller's view inside a SwipeMenuLayout whose menu
 * the list's creator builds for that position (no creator, no menu).
 */
class SwipeMenuAdapter implements WrapperListAdapter {

    private final SwipeMenuListView listView;

    private final ListAdapter adapter;

    SwipeMenuAdapter(SwipeMenuListView listView, ListAdapter adapter) {
        this.listView = listView;
        this.adapter = adapter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a SwipeMenuLayout from an earlier call can be reused; any other recycled view is
        // treated as none.
        SwipeMenuLayout layout = convertView instanceof SwipeMenuLayout ? (SwipeMenuLayout) convertView : null;
        // The caller's adapter is offered the old content view to recycle, never the wrapper.
        View content = adapter.getView(position, layout == null ? null : layout.getContentView(), parent);
        // A layout's content view is fixed at construction, so a different returned view needs a
        // new layout.
        if (layout == null || layout.getContentView() != content) {
            layout = new SwipeMenuLayout(listView, content);
        }
        // The menu is rebuilt on every getView, so the creator runs each time a row is shown, not
        // once per position.
        SwipeMenu menu = new SwipeMenu(listView.getContext());
        if (listView.menuCreator != null) {
            listView.menuCreator.create(menu, position);
        }
        // bind resets the offset to 0, so a recycled row never shows the previous position's menu
        // open.
        layout.bind(position, menu);
        return layout;
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return adapter;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return adapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return adapter.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row is wrapped the same way, so the caller's view types still decide which
        // wrappers the list recycles into which rows.
        return adapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return adapter.isEmpty();
    }
}
