// Stand-in for the Baidu search SDK's PoiDetailSearchResult (not the real library); only a listener parameter type.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailSearchResult extends SearchResult {
}
