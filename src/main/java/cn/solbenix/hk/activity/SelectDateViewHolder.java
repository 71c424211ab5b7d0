/*
 * Caches a date row's title and check icon views so SelectDateAdapter can refill recycled rows
 * without looking them up again.
 */
package cn.solbenix.hk.activity;

import android.widget.ImageView;
import android.widget.TextView;

  public class SelectDateViewHolder
  {
    public ImageView checkIcon;
    public TextView title;
    final SelectDateActivity activity;

    public SelectDateViewHolder(SelectDateActivity activity)
    {
      this.activity = activity;
    }
  }
