// Stand-in for the Baidu map SDK's OverlayOptions (not the real library): what addOverlay takes.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
