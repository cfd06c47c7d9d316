// The geocoding service stand-in's place list: "name,lat,lon" lines in stubs/amap/places.txt (or property amap.places).
package com.amap.api.services.core;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class PlaceList {
	public static List<String[]> read() throws AMapException {
		List<String[]> rows = new ArrayList<String[]>();
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(System.getProperty("amap.places", "stubs/amap/places.txt")), "UTF-8"));
			try {
				for (String line; (line = in.readLine()) != null;) {
					if (line.trim().length() > 0) {
						rows.add(line.trim().split(","));
					}
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new AMapException("place list: " + e.getMessage());
		}
		return rows;
	}
}
