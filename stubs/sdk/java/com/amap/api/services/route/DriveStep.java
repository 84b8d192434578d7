// Stand-in for the AMap search SDK (com.amap.api.services.route): one step of a drive route.
package com.amap.api.services.route;

public class DriveStep extends RouteStep {
    DriveStep(String action, String instruction, int distance, long duration) {
        super(action, instruction, distance, duration);
    }
}
