// Stand-in for the Baidu route search SDK's TransitRouteResult (not the real library); only a listener parameter type.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class TransitRouteResult extends SearchResult {
}
