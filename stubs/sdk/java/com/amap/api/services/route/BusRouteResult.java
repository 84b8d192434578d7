// Stand-in for the AMap search SDK (com.amap.api.services.route): answer of a bus route search.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

public class BusRouteResult extends RouteResult<BusPath> {
    BusRouteResult(BusPath path, LatLonPoint startPos, LatLonPoint targetPos) {
        super(path, startPos, targetPos);
    }
}
