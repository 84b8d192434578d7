// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d.overlay): a route drawn on the map. The
// plain map draws nothing; the overlay is kept in the map's overlays while it is on the map.
package com.amap.api.maps2d.overlay;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.services.core.LatLonPoint;

public class RouteOverlay {
    protected final AMap map;
    protected final LatLonPoint start;
    protected final LatLonPoint target;

    RouteOverlay(Context context, AMap map, LatLonPoint start, LatLonPoint target) {
        this.map = map;
        this.start = start;
        this.target = target;
    }

    public void addToMap() {
        if (!map.overlays.contains(this)) {
            map.overlays.add(this);
        }
    }

    public void removeFromMap() {
        map.overlays.remove(this);
    }

    /** Would move the camera onto start and target; the plain map has no camera. */
    public void zoomToSpan() {
    }
}
