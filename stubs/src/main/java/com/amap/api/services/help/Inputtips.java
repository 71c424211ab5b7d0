// Stand-in for AMap's search SDK (com.amap.api.services.help.Inputtips), which can't be had here.
// It suggests the names PoiSearch would find for the keyword near the phone's position (the
// host's last known fix): "<keyword> 1" to "<keyword> 10", none while no position is known;
// answered later on the main thread with code 0. An empty keyword is refused.
package com.amap.api.services.help;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.AMapException;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {

    private final LocationManager manager;
    private final InputtipsListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Inputtips(Context context, InputtipsListener listener) {
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.listener = listener;
    }

    /**
     * The city is ignored here, while AMap limits the tips to that city.
     */
    public void requestInputtips(String keyword, String city) throws AMapException {
        if (TextUtils.isEmpty(keyword)) {
            throw new AMapException("empty keyword");
        }
        final List<Tip> tips = new ArrayList<Tip>();
        if (manager.getLastKnownLocation(
                System.getProperty("amap.provider", LocationManager.PASSIVE_PROVIDER)) != null) {
            for (int n = 1; n <= 10; n++) {
                tips.add(new Tip(keyword + " " + n));
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetInputtips(tips, 0);
            }
        });
    }

    public interface InputtipsListener {

        void onGetInputtips(List<Tip> tips, int rCode);
    }
}
