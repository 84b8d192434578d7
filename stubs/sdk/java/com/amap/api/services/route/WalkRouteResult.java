// Stand-in for the AMap search SDK (com.amap.api.services.route): answer of a walk route search.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

public class WalkRouteResult extends RouteResult<WalkPath> {
    WalkRouteResult(WalkPath path, LatLonPoint startPos, LatLonPoint targetPos) {
        super(path, startPos, targetPos);
    }
}
