// Stand-in for the Baidu route search SDK's IndoorRouteResult (not the real library); only a listener parameter type.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class IndoorRouteResult extends SearchResult {
}
