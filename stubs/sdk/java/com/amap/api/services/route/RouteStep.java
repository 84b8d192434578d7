// Stand-in for the AMap search SDK (com.amap.api.services.route): one step of a drive or walk
// route (distance in metres, duration in seconds).
package com.amap.api.services.route;

public class RouteStep {
    private final String action;
    private final String instruction;
    private final int distance;
    private final long duration;

    RouteStep(String action, String instruction, int distance, long duration) {
        this.action = action;
        this.instruction = instruction;
        this.distance = distance;
        this.duration = duration;
    }

    public String getAction() {
        return action;
    }

    public String getInstruction() {
        return instruction;
    }

    public int getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }
}
