// Stand-in for the AMap search SDK (com.amap.api.services.route): a bus route.
package com.amap.api.services.route;

public class BusPath extends RoutePath<BusStep> {
    BusPath(BusStep step) {
        super(step);
    }
}
