// Stand-in for the AMap search SDK (com.amap.api.services.busline): a bus station.
package com.amap.api.services.busline;

public class BusStationItem {
    private final String busStationName;

    public BusStationItem(String busStationName) {
        this.busStationName = busStationName;
    }

    public String getBusStationName() {
        return busStationName;
    }
}
