/*
 * Turns Inputtips replies into the search field's dropdown. On success it replaces the activity's
 * tipNames with the tip names and attaches a new ArrayAdapter over that list; failed replies
 * change nothing.
 */
package cn.solbenix.hk.activity;

import android.widget.ArrayAdapter;

import cn.solbenix.hk.R;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;

import java.util.List;

  class TipsResultListener
    implements Inputtips.InputtipsListener
  {
    /**
     * The activity is reached through this watcher.
     */
    final SchoolTipWatcher watcher;

    TipsResultListener(SchoolTipWatcher watcher)
    {
      this.watcher = watcher;
    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode)
    {
      if (rCode == 0)
      {
        this.watcher.activity.tipNames.clear();
        // An empty tip list leaves the dropdown with no entries.
        for (int i = 0; i < tipList.size(); ++i)
          this.watcher.activity.tipNames.add(tipList.get(i).getName());
        // A new adapter is built for each reply over the shared tipNames list.
        ArrayAdapter adapter = new ArrayAdapter(this.watcher.activity.getApplicationContext(),R.layout.list_item_search_lite, this.watcher.activity.tipNames);
        this.watcher.activity.searchInput.setAdapter(adapter);
        this.watcher.activity.searchInput.setDropDownBackgroundResource(R.drawable.white_round_border);
        adapter.notifyDataSetChanged();
      }
    }
  }
