// Stand-in for AMap's AMapNaviLocation (navigation engine stand-in): the stand-in sends no guidance updates, so it has no members.
package com.amap.api.navi.model;

public class AMapNaviLocation {
}
