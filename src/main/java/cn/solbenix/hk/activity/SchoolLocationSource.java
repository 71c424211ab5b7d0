/*
 * Feeds the map's my-location layer. activate stores the map's listener, shows a locating hint,
 * arms the one-time zoom flag and starts location updates with the activity as receiver;
 * deactivate stops the updates and releases the manager.
 */
package cn.solbenix.hk.activity;

import cn.solbenix.hk.R;

import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.LocationSource;

  class SchoolLocationSource
    implements LocationSource
  {
    final SchoolAdressActivity activity;

    SchoolLocationSource(SchoolAdressActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener)
    {
      this.activity.locationChangedListener = listener;
      this.activity.showToast(this.activity.getStringById(R.string.locating));
      this.activity.locationReceived = true;
      // The null check keeps repeated activate calls from creating a second manager; updates are
      // requested from the "lbs" provider every 60000 ms or every 15 m of movement.
      if (this.activity.locationManager == null)
      {
        this.activity.locationManager = LocationManagerProxy.getInstance(this.activity);
        this.activity.locationManager.requestLocationData("lbs", 60000L, 15.0F, this.activity);
      }
    }

    @Override
    public void deactivate()
    {
      if (this.activity.locationManager != null)
      {
        this.activity.locationManager.removeUpdates(this.activity);
        this.activity.locationManager.destroy();
      }
      // Nulling the field lets the next activate build a fresh manager.
      this.activity.locationManager = null;
    }
  }
