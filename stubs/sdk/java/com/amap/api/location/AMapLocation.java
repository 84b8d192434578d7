// Stand-in for the AMap location SDK 1.x (com.amap.api.location): a position fix.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public AMapLocation(String provider) {
        super(provider);
    }
}
