// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d.model): a marker on the map.
package com.amap.api.maps2d.model;

public class Marker {
}
