// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d.overlay): a bus route on the map.
package com.amap.api.maps2d.overlay;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;

public class BusRouteOverlay extends RouteOverlay {
    public final BusPath path;

    public BusRouteOverlay(Context context, AMap map, BusPath path, LatLonPoint start, LatLonPoint target) {
        super(context, map, start, target);
        this.path = path;
    }
}
