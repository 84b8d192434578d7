// Stand-in for the AMap search SDK (com.amap.api.services.route): the ride of a bus step.
package com.amap.api.services.route;

import com.amap.api.services.busline.BusStationItem;

public class RouteBusLineItem {
    private final String busLineName;
    private final int distance;
    private final long duration;
    private final int passStationNum;
    private final BusStationItem departure;
    private final BusStationItem arrival;

    RouteBusLineItem(String busLineName, int distance, long duration, int passStationNum,
            BusStationItem departure, BusStationItem arrival) {
        this.busLineName = busLineName;
        this.distance = distance;
        this.duration = duration;
        this.passStationNum = passStationNum;
        this.departure = departure;
        this.arrival = arrival;
    }

    public String getBusLineName() {
        return busLineName;
    }

    public int getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }

    public int getPassStationNum() {
        return passStationNum;
    }

    public BusStationItem getDepartureBusStation() {
        return departure;
    }

    public BusStationItem getArrivalBusStation() {
        return arrival;
    }
}
