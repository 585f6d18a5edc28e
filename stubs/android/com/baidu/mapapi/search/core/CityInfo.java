// Stand-in for the Baidu search SDK's CityInfo (not the real library).
package com.baidu.mapapi.search.core;

public class CityInfo {
    public String city;
}
