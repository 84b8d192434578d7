// Stand-in for the AMap search SDK (com.amap.api.services.route): a route search's answer.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.Collections;
import java.util.List;

public class RouteResult<P> {
    private final List<P> paths;
    private final LatLonPoint startPos;
    private final LatLonPoint targetPos;

    RouteResult(P path, LatLonPoint startPos, LatLonPoint targetPos) {
        // This stub always holds one path, while the AMap service can return several.
        this.paths = Collections.singletonList(path);
        this.startPos = startPos;
        this.targetPos = targetPos;
    }

    public List<P> getPaths() {
        return paths;
    }

    public LatLonPoint getStartPos() {
        return startPos;
    }

    public LatLonPoint getTargetPos() {
        return targetPos;
    }
}
