// Stand-in for AMap's search error (geocoding service stand-in).
package com.amap.api.services.core;

public class AMapException extends Exception {
	public AMapException(String message) {
		super(message);
	}
}
