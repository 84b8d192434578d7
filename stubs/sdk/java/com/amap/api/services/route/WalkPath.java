// Stand-in for the AMap search SDK (com.amap.api.services.route): a walk route.
package com.amap.api.services.route;

public class WalkPath extends RoutePath<WalkStep> {
    WalkPath(WalkStep step) {
        super(step);
    }
}
