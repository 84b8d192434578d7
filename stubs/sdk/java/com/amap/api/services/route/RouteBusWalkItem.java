// Stand-in for the AMap search SDK (com.amap.api.services.route): the walk of a bus step.
package com.amap.api.services.route;

public class RouteBusWalkItem {
    private final int distance;
    private final long duration;

    RouteBusWalkItem(int distance, long duration) {
        this.distance = distance;
        this.duration = duration;
    }

    public int getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }
}
