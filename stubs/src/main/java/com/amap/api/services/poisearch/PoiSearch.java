// Stand-in for AMap's search SDK (com.amap.api.services.poisearch.PoiSearch), which can't be had
// here. With no place database, it makes the places: around the phone's position (the host's
// last known fix; see LocationManagerProxy for "amap.provider") it lays out up to 20 places named
// after the keyword ("<keyword> 1", "<keyword> 2"...), each 150 m further out on a spiral, and
// answers one page of them later on the main thread with code 0. With no keyword or no known
// position there are none.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiSearch {

    private static final int RESULTS = 20;

    private final LocationManager manager;
    private final Query query;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final ArrayList<PoiItem> pois = find();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(new PoiResult(query, pois), 0);
                }
            }
        });
    }

    private ArrayList<PoiItem> find() {
        ArrayList<PoiItem> pois = new ArrayList<PoiItem>();
        Location centre = manager.getLastKnownLocation(
                System.getProperty("amap.provider", LocationManager.PASSIVE_PROVIDER));
        if (centre == null || TextUtils.isEmpty(query.keyword)) {
            return pois;
        }
        int first = query.pageNum * query.pageSize;
        for (int n = first; n < Math.min(first + query.pageSize, RESULTS); n++) {
            double distance = 150.0 * (n + 1);
            double bearing = Math.toRadians(n * 137.5);
            double lat = centre.getLatitude() + distance * Math.cos(bearing) / 111320.0;
            double lon = centre.getLongitude() + distance * Math.sin(bearing)
                    / (111320.0 * Math.cos(Math.toRadians(centre.getLatitude())));
            pois.add(new PoiItem(new LatLonPoint(lat, lon), query.keyword + " " + (n + 1)));
        }
        return pois;
    }

    public static class Query {
        final String keyword;
        int pageSize = RESULTS;
        int pageNum;

        public Query(String keyword, String category) {
            // The category is ignored here, while AMap limits the search to that kind of place.
            this.keyword = keyword;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public interface OnPoiSearchListener {

        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
    }
}
