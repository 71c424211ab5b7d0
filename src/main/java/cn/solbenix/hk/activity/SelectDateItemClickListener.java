/*
 * Toggles the tapped date row's selected flag between 0 and 1 and redraws the list so the check
 * icon follows.
 */
package cn.solbenix.hk.activity;

import android.view.View;
import android.widget.AdapterView;

  class SelectDateItemClickListener
    implements AdapterView.OnItemClickListener
  {
    final SelectDateActivity activity;

    SelectDateItemClickListener(SelectDateActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
      SelectDateItem item = this.activity.items.get(position);
      // Any value other than 1, not just 0, becomes 1.
      if (item.selected == 1)
        item.selected = 0;
      else
        item.selected = 1;
      this.activity.adapter.notifyDataSetChanged();
    }
  }
