// Stand-in for the AMap search SDK (com.amap.api.services.route): one step of a bus route, a walk
// and / or a ride.
package com.amap.api.services.route;

public class BusStep {
    private final RouteBusWalkItem walk;
    private final RouteBusLineItem busLine;

    BusStep(RouteBusWalkItem walk, RouteBusLineItem busLine) {
        this.walk = walk;
        this.busLine = busLine;
    }

    public RouteBusWalkItem getWalk() {
        return walk;
    }

    public RouteBusLineItem getBusLine() {
        return busLine;
    }
}
