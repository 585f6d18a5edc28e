// Stand-in for the Baidu search servers (not the real SDK): the one table of places that the
// geocode, POI, suggestion, route and location stand-ins answer from. Cities and city codes are
// those of the stand-in backend's city list.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PlaceTable {

    public static final class Place {
        public final String name, address, city, cityCode, district, street;
        public final double lat, lng;

        Place(String name, String address, String city, String cityCode, String district, String street, double lat, double lng) {
            this.name = name;
            this.address = address;
            this.city = city;
            this.cityCode = cityCode;
            this.district = district;
            this.street = street;
            this.lat = lat;
            this.lng = lng;
        }

        public LatLng point() {
            return new LatLng(lat, lng);
        }

        public PoiInfo toPoi() {
            PoiInfo poi = new PoiInfo();
            poi.name = name;
            poi.address = address;
            poi.city = city;
            poi.location = point();
            return poi;
        }
    }

    public static final List<Place> PLACES = Arrays.asList(
            new Place("天安门广场", "北京市东城区东长安街", "北京市", "131", "东城区", "东长安街", 39.9055, 116.3976),
            new Place("王府井步行街", "北京市东城区王府井大街", "北京市", "131", "东城区", "王府井大街", 39.9149, 116.4109),
            new Place("北京火车站", "北京市东城区毛家湾胡同甲13号", "北京市", "131", "东城区", "毛家湾胡同", 39.9029, 116.4272),
            new Place("人民广场", "上海市黄浦区人民大道", "上海市", "289", "黄浦区", "人民大道", 31.2317, 121.4751),
            new Place("外滩", "上海市黄浦区中山东一路", "上海市", "289", "黄浦区", "中山东一路", 31.2400, 121.4900),
            new Place("上海火车站", "上海市静安区秣陵路303号", "上海市", "289", "静安区", "秣陵路", 31.2497, 121.4554),
            new Place("北京路步行街", "广州市越秀区北京路", "广州市", "257", "越秀区", "北京路", 23.1250, 113.2690),
            new Place("越秀公园", "广州市越秀区解放北路988号", "广州市", "257", "越秀区", "解放北路", 23.1390, 113.2640),
            new Place("广州火车站", "广州市越秀区环市西路159号", "广州市", "257", "越秀区", "环市西路", 23.1496, 113.2577),
            new Place("深圳市民中心", "深圳市福田区福中三路", "深圳市", "340", "福田区", "福中三路", 22.5430, 114.0580),
            new Place("莲花山公园", "深圳市福田区红荔路6030号", "深圳市", "340", "福田区", "红荔路", 22.5560, 114.0560),
            new Place("福田火车站", "深圳市福田区益田路", "深圳市", "340", "福田区", "益田路", 22.5390, 114.0500),
            new Place("武林广场", "杭州市拱墅区武林广场", "杭州市", "179", "拱墅区", "武林广场", 30.2741, 120.1640),
            new Place("杭州火车站", "杭州市上城区环城东路1号", "杭州市", "179", "上城区", "环城东路", 30.2440, 120.1820));

    private PlaceTable() {
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    public static Place nearest(double lat, double lng) {
        Place best = null;
        for (Place p : PLACES) {
            if (best == null || distance(lat, lng, p.lat, p.lng) < distance(lat, lng, best.lat, best.lng)) {
                best = p;
            }
        }
        return best;
    }

    /** Places within radius metres of the point, nearest first. */
    public static List<Place> within(double lat, double lng, int radius) {
        List<Place> out = new ArrayList<>();
        for (Place p : PLACES) {
            if (distance(lat, lng, p.lat, p.lng) <= radius) {
                out.add(p);
            }
        }
        out.sort((a, b) -> Double.compare(distance(lat, lng, a.lat, a.lng), distance(lat, lng, b.lat, b.lng)));
        return out;
    }

    /** "北京" and "北京市" both name 北京市; a null city means every city. */
    public static boolean inCity(Place p, String city) {
        return city == null || p.city.startsWith(city);
    }
}
