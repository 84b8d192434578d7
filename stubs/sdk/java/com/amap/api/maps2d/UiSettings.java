// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d): the map's controls settings.
package com.amap.api.maps2d;

public class UiSettings {
    private int logoPosition;
    private boolean myLocationButtonEnabled;

    public void setLogoPosition(int position) {
        logoPosition = position;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
