// Stand-in for the AMap search SDK (com.amap.api.services.route): answer of a drive route search.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

public class DriveRouteResult extends RouteResult<DrivePath> {
    DriveRouteResult(DrivePath path, LatLonPoint startPos, LatLonPoint targetPos) {
        super(path, startPos, targetPos);
    }
}
