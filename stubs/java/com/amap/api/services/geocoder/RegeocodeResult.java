// Stand-in for AMap's reverse geocoding result (geocoding service stand-in): the code never asks for one.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
