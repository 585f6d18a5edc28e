// Stand-in for the Baidu search SDK's PoiCitySearchOption (not the real library).
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {
    String city;
    String keyword = "";
    int pageNum;
    int pageCapacity = 10;

    public PoiCitySearchOption city(String city) {
        this.city = city;
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public PoiCitySearchOption pageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    /** The table is searched by city only, so results never leave the city anyway. */
    public PoiCitySearchOption cityLimit(boolean cityLimit) {
        return this;
    }

    /** Every place here has the same (basic) detail, so the scope changes nothing. */
    public PoiCitySearchOption scope(int scope) {
        return this;
    }
}
