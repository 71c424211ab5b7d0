package cn.solbenix.hk.activity;

import android.view.View;
import android.widget.AdapterView;

  class SchoolListItemClickListener
    implements AdapterView.OnItemClickListener
  {
    final SchoolAdressActivity activity;

    SchoolListItemClickListener(SchoolAdressActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
      // The clicked position is not used; the picked suggestion is already in the search field.
      this.activity.doSearchQuery();
    }
  }
