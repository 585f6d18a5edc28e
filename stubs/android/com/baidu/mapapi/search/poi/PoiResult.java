// Stand-in for the Baidu search SDK's PoiResult (not the real library).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiResult extends SearchResult {
    final List<PoiInfo> pois = new ArrayList<>();

    public List<PoiInfo> getAllPoi() {
        return pois;
    }

    /** A keyword is searched in its own city only, so no other city is ever suggested. */
    public List<CityInfo> getSuggestCityList() {
        return new ArrayList<>();
    }
}
