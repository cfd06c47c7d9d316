/*
 * Holds the one endpoint URL that HttpTest posts every request to.
 */
package com.lorvario.zxznjt.utils;

public interface URLInterfaces {
	
	public final static String rootUrl="http://203.0.113.40:7008/ego/api/stopweb";
	
}
