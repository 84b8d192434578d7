// Stand-in for the AMap search SDK (com.amap.api.services.poisearch): point-of-interest search.
package com.amap.api.services.poisearch;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemDetailSearched(PoiItemDetail result, int rCode);
    }
}
