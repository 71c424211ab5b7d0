/*
 * Backs the date list of SelectDateActivity with the activity's items list: each row shows an
 * item's text, and shows the check icon only when its selected flag is 1. Rows are recycled
 * through a SelectDateViewHolder kept in the view tag, and SelectDateItemClickListener flips the
 * flags and asks this adapter to redraw.
 */
package cn.solbenix.hk.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solbenix.hk.R;

  class SelectDateAdapter extends BaseAdapter
  {
    final SelectDateActivity activity;

    SelectDateAdapter(SelectDateActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public int getCount()
    {
      return activity.items.size();
    }

    @Override
    public Object getItem(int position)
    {
      return activity.items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
      // The id is just the position, so an item's id changes if the list is reordered.
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
      SelectDateViewHolder holder;
      if (convertView == null)
      {
        holder = new SelectDateViewHolder(activity);
        convertView = LayoutInflater.from(activity.context).inflate(R.layout.item_select_date, null);
        holder.title = ((TextView)convertView.findViewById(R.id.title));
        holder.checkIcon = ((ImageView)convertView.findViewById(R.id.check_icon));
        convertView.setTag(holder);
      }
      else
      {
        // A recycled row already carries its holder in its tag, so the findViewById lookups run
        // only once per row view.
        holder = (SelectDateViewHolder)convertView.getTag();
      }
      SelectDateItem item = activity.items.get(position);
      holder.title.setText(item.text);
      // Any flag value other than 1 hides the icon.
      if (item.selected == 1)
        holder.checkIcon.setVisibility(View.VISIBLE);
      else
        holder.checkIcon.setVisibility( View.GONE);
      return convertView;
    }
  }
