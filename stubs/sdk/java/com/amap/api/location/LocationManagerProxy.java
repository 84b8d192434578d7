// Stand-in for the AMap location SDK 1.x (com.amap.api.location.LocationManagerProxy). There is no
// positioning here: the fix comes from the setting amap.location ("latitude,longitude", system
// property, default 31.2304,121.4737) and is delivered on the main looper, first at once, then
// every minTime ms until removeUpdates / destroy.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<AMapLocationListener, Runnable> updates = new HashMap<AMapLocationListener, Runnable>();

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy();
    }

    public void requestLocationData(final String provider, final long minTime, float minDistance,
            final AMapLocationListener listener) {
        removeUpdates(listener);
        Runnable update = new Runnable() {
            @Override
            public void run() {
                String[] latLng = System.getProperty("amap.location", "31.2304,121.4737").split(",");
                AMapLocation fix = new AMapLocation(provider);
                fix.setLatitude(Double.parseDouble(latLng[0].trim()));
                fix.setLongitude(Double.parseDouble(latLng[1].trim()));
                fix.setTime(System.currentTimeMillis());
                listener.onLocationChanged(fix);
                handler.postDelayed(this, minTime);
            }
        };
        updates.put(listener, update);
        handler.post(update);
    }

    public void removeUpdates(AMapLocationListener listener) {
        Runnable update = updates.remove(listener);
        if (update != null) {
            handler.removeCallbacks(update);
        }
    }

    public void destroy() {
        for (Runnable update : updates.values()) {
            handler.removeCallbacks(update);
        }
        updates.clear();
    }
}
