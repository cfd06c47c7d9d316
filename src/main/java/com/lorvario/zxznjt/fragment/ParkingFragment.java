/*
 * Shows the parking menu and sends each of its four entries to its own screen: manual plate entry,
 * QR code scan, car park search and quick recharge. initViews sets the title, hides the back
 * button and registers this fragment as the click listener for all four entries, and onClick picks
 * the activity by the clicked view's ID.
 */
package com.lorvario.zxznjt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvario.zxznjt.R;
import com.lorvario.zxznjt.park.ManualParkingActivity;
import com.lorvario.zxznjt.park.ScanQrCodeActivity;
import com.lorvario.zxznjt.park.SearchParkActivity;
import com.lorvario.zxznjt.recharge.RechargeActivity;

public class ParkingFragment extends Fragment implements View.OnClickListener {
	
	private LinearLayout ll_parking;
	private LinearLayout ll_scan_code;
	private LinearLayout ll_parking_search;
	private LinearLayout ll_fast_charge;

	private TextView title;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_parking, container, false);
		initViews(v);
		return v;
	}
	
	/**
	 * All four layouts must exist in fragment_parking; if findViewById returned null, the
	 * setOnClickListener calls below would throw.
	 */
	private void initViews(View v) {
		title = (TextView) v.findViewById(R.id.title_name);
		title.setText("我要停车");
		v.findViewById(R.id.ll_back).setVisibility(View.GONE);

		ll_parking = (LinearLayout) v.findViewById(R.id.ll_parking);
		ll_scan_code = (LinearLayout) v.findViewById(R.id.ll_scan_code);
		ll_parking_search = (LinearLayout) v
				.findViewById(R.id.ll_parking_search);
		ll_fast_charge = (LinearLayout) v.findViewById(R.id.ll_fast_charge);

		ll_parking.setOnClickListener(this);
		ll_scan_code.setOnClickListener(this);
		ll_parking_search.setOnClickListener(this);
		ll_fast_charge.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each case starts a new activity without finishing this one, so going back returns to the
		// menu; unknown IDs are ignored.
		switch (v.getId()) {
		case R.id.ll_parking:// 手动输入车牌号停车
			startActivity(new Intent(getActivity(), ManualParkingActivity.class));
			break;
		case R.id.ll_scan_code:// 扫码停车
			startActivity(new Intent(getActivity(), ScanQrCodeActivity.class));
			break;
		case R.id.ll_parking_search:// 停车场搜索
			startActivity(new Intent(getActivity(), SearchParkActivity.class));
			break;
		case R.id.ll_fast_charge:// 快速充值
			startActivity(new Intent(getActivity(), RechargeActivity.class));
			break;

		default:
			break;
		}
		
	}

}
