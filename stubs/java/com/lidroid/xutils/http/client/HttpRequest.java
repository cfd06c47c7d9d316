// Stands in for xUtils 2's HttpRequest: only its method names.
package com.lidroid.xutils.http.client;

public class HttpRequest {
	/**
	 * Only POST exists in this stub; xUtils also has GET, PUT, DELETE and others.
	 */
	public enum HttpMethod {
		POST
	}
}
