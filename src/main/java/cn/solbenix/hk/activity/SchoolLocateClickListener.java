/*
 * Confirms the point chosen on the map. Without a chosen point it shows a hint that ends with the
 * activity title; otherwise it marks the choice as confirmed and starts a reverse geocode whose
 * reply can return the address.
 */
package cn.solbenix.hk.activity;

import android.view.View;

import cn.solbenix.hk.R;

import com.amap.api.services.core.LatLonPoint;

  class SchoolLocateClickListener
    implements View.OnClickListener
  {
    final SchoolAdressActivity activity;

    SchoolLocateClickListener(SchoolAdressActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public void onClick(View paramView)
    {
      if (this.activity.currentLatLng == null)
      {
        this.activity.showToast(this.activity.getStringById(R.string.choose_location_tip) + this.activity.title);
        return;
      }
      // selected must be set before regeocode, because SchoolGeocodeListener reads it to decide
      // whether to finish the activity.
      this.activity.selected = true;
      this.activity.regeocode(new LatLonPoint(this.activity.currentLatLng.latitude, this.activity.currentLatLng.longitude));
    }
  }
