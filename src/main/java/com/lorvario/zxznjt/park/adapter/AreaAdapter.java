/*
 * Feeds a grid with one cell per area name taken from the array given to the constructor. The
 * array is kept by reference, not copied. Each item is its name string, and each item id is simply
 * its position.
 */
package com.lorvario.zxznjt.park.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvario.zxznjt.R;

/***
 * 区域表格的适配器：每格一个区名
 */
public class AreaAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private String[] areas;

	public AreaAdapter(Context context, String[] areas) {
		this.inflater = LayoutInflater.from(context);
		this.areas = areas;
	}

	@Override
	public int getCount() {
		return areas.length;
	}

	@Override
	public Object getItem(int position) {
		return areas[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * convertView is cast directly, so the root of grid_area_item must be a TextView. A recycled
	 * cell only gets its text replaced.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) convertView;
		if (view == null) {
			view = (TextView) inflater.inflate(R.layout.grid_area_item, parent, false);
		}
		view.setText(areas[position]);
		return view;
	}
}
