// Stand-in for AMap's input tips service (geocoding service stand-in): listed places whose names contain the keyword.
package com.amap.api.services.help;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PlaceList;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
	private final InputtipsListener listener;

	public interface InputtipsListener {
		void onGetInputtips(List<Tip> tipList, int rCode);
	}

	public Inputtips(Context context, InputtipsListener listener) {
		this.listener = listener;
	}

	/**
	 * The listener is called before this returns in this stub, unlike AMap, which answers
	 * asynchronously.
	 */
	public void requestInputtips(String keyword, String city) throws AMapException {
		List<Tip> tips = new ArrayList<Tip>();
		for (String[] p : PlaceList.read()) {
			if (p[0].contains(keyword)) {
				tips.add(new Tip(p[0]));
			}
		}
		listener.onGetInputtips(tips, 0);
	}
}
