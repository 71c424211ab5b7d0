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
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
    {
      // Tapping a row toggles it between checked (1) and unchecked (0) and redraws the list.
      SelectDateItem localSelectDateItem = (SelectDateItem)this.activity.items.get(paramInt);
      if (localSelectDateItem.selected == 1)
        localSelectDateItem.selected = 0;
      else
        localSelectDateItem.selected = 1;
      this.activity.adapter.notifyDataSetChanged();
    }
  }
