// Stand-in for the Baidu route search SDK's DrivingRouteLine (not the real library).
package com.baidu.mapapi.search.route;

public class DrivingRouteLine {
    private final int distance;

    DrivingRouteLine(int distance) {
        this.distance = distance;
    }

    /** Length in metres. */
    public int getDistance() {
        return distance;
    }
}
