// Stand-in for the AMap search SDK (com.amap.api.services.poisearch): a POI's details.
package com.amap.api.services.poisearch;

public class PoiItemDetail {
}
