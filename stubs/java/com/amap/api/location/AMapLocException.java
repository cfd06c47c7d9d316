// Stand-in for AMap's location error (location device stand-in): code 0 is a good fix.
package com.amap.api.location;

public class AMapLocException extends Exception {
	private final int code;

	public AMapLocException(int code) {
		this.code = code;
	}

	public int getErrorCode() {
		return code;
	}
}
