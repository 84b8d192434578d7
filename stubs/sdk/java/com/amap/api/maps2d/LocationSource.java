// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d): what gives the map its "my location".
package com.amap.api.maps2d;

import android.location.Location;

public interface LocationSource {
    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
