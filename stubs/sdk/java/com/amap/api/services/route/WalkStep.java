// Stand-in for the AMap search SDK (com.amap.api.services.route): one step of a walk route.
package com.amap.api.services.route;

public class WalkStep extends RouteStep {
    WalkStep(String action, String instruction, int distance, long duration) {
        super(action, instruction, distance, duration);
    }
}
