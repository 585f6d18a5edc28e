// Stand-in for the Baidu map SDK's MapStatusUpdate (not the real library): a camera move.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
