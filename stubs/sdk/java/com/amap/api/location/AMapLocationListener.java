// Stand-in for the AMap location SDK 1.x (com.amap.api.location): receives position fixes.
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
    void onLocationChanged(AMapLocation location);
}
