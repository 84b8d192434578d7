// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d.overlay): a drive route on the map.
package com.amap.api.maps2d.overlay;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;

public class DrivingRouteOverlay extends RouteOverlay {
    public final DrivePath path;

    public DrivingRouteOverlay(Context context, AMap map, DrivePath path, LatLonPoint start, LatLonPoint target) {
        super(context, map, start, target);
        this.path = path;
    }
}
