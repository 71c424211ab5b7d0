/*
 * Handles reverse-geocode replies for the school address screen by writing the formatted address
 * and city into SchoolAdressActivity and showing the address. When the point was confirmed with
 * the locate button (selected is true) and selectedAdress is set, it hands both back to the caller
 * with result code 200 and closes the activity.
 */
package cn.solbenix.hk.activity;

import android.content.Intent;

import cn.solbenix.hk.network.MessageKeys;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;

  class SchoolGeocodeListener
    implements GeocodeSearch.OnGeocodeSearchListener
  {
    final SchoolAdressActivity activity;

    SchoolGeocodeListener(SchoolAdressActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode)
    {
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode)
    {
      // A failed search (nonzero rCode) may bring no result or address; nothing changes then.
      if (rCode != 0 || result == null || result.getRegeocodeAddress() == null)
        return;
      // trim() throws NullPointerException if the reply carries a null formatted address or city.
      this.activity.pendingName = result.getRegeocodeAddress().getFormatAddress().trim();
      this.activity.cityName = result.getRegeocodeAddress().getCity().trim();
      this.activity.addressView.setText(this.activity.pendingName);
      // After trim pendingName cannot be null, so the test rests on selectedAdress and selected;
      // map taps reset selected to false, so only a locate-button lookup closes the screen.
      if ((this.activity.pendingName != null) && (this.activity.selectedAdress != null) && (this.activity.selected))
      {
        Intent intent = new Intent();
        intent.putExtra(MessageKeys.schoolAddress, this.activity.pendingName);
        intent.putExtra(MessageKeys.schoolList, this.activity.selectedAdress);
        // 200 is the result code the calling activity receives together with the address and the
        // school list.
        this.activity.setResult(200, intent);
        this.activity.finish();
      }
    }
  }
