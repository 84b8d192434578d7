// Stand-in for the AMap search SDK (com.amap.api.services.poisearch): a POI search result.
package com.amap.api.services.poisearch;

public class PoiResult {
}
