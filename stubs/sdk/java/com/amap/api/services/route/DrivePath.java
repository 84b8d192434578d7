// Stand-in for the AMap search SDK (com.amap.api.services.route): a drive route.
package com.amap.api.services.route;

public class DrivePath extends RoutePath<DriveStep> {
    DrivePath(DriveStep step) {
        super(step);
    }
}
