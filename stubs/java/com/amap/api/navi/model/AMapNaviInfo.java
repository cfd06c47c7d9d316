// Stand-in for AMap's AMapNaviInfo (navigation engine stand-in): the stand-in sends no guidance updates, so it has no members.
package com.amap.api.navi.model;

public class AMapNaviInfo {
}
