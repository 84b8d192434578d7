// Stand-in for the AMap search SDK ≤2.x (com.amap.api.services.route.RouteSearch). There is no
// route service here: each search answers on the main looper with rCode 0 and one path along the
// straight line from the start to the target, its length the great-circle distance and its time
// that distance at 30 km/h by car, 18 km/h by bus (a stop every 800 m) or 1.2 m/s on foot. Without
// a start or target point there is no route (result null).
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class RouteSearch {
    public interface OnRouteSearchListener {
        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;

        /**
         * Only fromAndTo is kept. The mode, the passed-by points, the avoid polygons and the avoid
         * road are ignored here, whereas the AMap service plans the drive route by them.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedBy,
                List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class BusRouteQuery {
        final FromAndTo fromAndTo;

        /**
         * The mode, city and night flag are ignored in this stub, whereas the AMap bus search
         * depends on them.
         */
        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class WalkRouteQuery {
        final FromAndTo fromAndTo;

        /**
         * The walk mode is ignored in this stub.
         */
        public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(final DriveRouteQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                FromAndTo ft = query.fromAndTo;
                int d = distance(ft);
                listener.onDriveRouteSearched(d < 0 ? null : new DriveRouteResult(new DrivePath(
                        new DriveStep("往前走", "向目的地行驶" + d + "米", d, Math.round(d / (30 / 3.6)))),
                        ft.getFrom(), ft.getTo()), 0);
            }
        });
    }

    public void calculateBusRouteAsyn(final BusRouteQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                FromAndTo ft = query.fromAndTo;
                int d = distance(ft);
                listener.onBusRouteSearched(d < 0 ? null : new BusRouteResult(new BusPath(
                        new BusStep(null, new RouteBusLineItem("直达公交", d, Math.round(d / (18 / 3.6)),
                                Math.max(1, d / 800), new BusStationItem("起点站"),
                                new BusStationItem("终点站")))),
                        ft.getFrom(), ft.getTo()), 0);
            }
        });
    }

    public void calculateWalkRouteAsyn(final WalkRouteQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                FromAndTo ft = query.fromAndTo;
                int d = distance(ft);
                listener.onWalkRouteSearched(d < 0 ? null : new WalkRouteResult(new WalkPath(
                        new WalkStep("往前走", "向目的地步行" + d + "米", d, Math.round(d / 1.2))),
                        ft.getFrom(), ft.getTo()), 0);
            }
        });
    }

    /** Great-circle distance in metres, or -1 without both points. */
    private static int distance(FromAndTo ft) {
        LatLonPoint a = ft == null ? null : ft.getFrom();
        LatLonPoint b = ft == null ? null : ft.getTo();
        if (a == null || b == null) {
            return -1;
        }
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2)
                * Math.pow(Math.sin(Math.toRadians(b.getLongitude() - a.getLongitude()) / 2), 2);
        return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
    }
}
