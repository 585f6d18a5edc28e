// Stand-in for the Baidu route search SDK's TransitRoutePlanOption (not the real library); it is
// built but never searched with.
package com.baidu.mapapi.search.route;

public class TransitRoutePlanOption {
}
