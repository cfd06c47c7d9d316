/*
 * Shows one parking lot's details, passed in as the serializable "park" extra, and fills a list of
 * its berths fetched from the backend. initViews formats the lot fields into labels, binds
 * InfoAdapter to the shared parkingLotList, then requests the berth list. That request's success
 * callback appends parsed ParkingLot entries and refreshes the adapter. Tapping the route label
 * computes a driving route from the position stored in MyApplication to the lot through the
 * AMapNavi singleton. This activity is that singleton's listener, and a successful calculation
 * opens SimpleNaviActivity. Speech output is started in onCreate and stopped, along with removing
 * the listener, in onDestroy.
 */
package com.lorvario.zxznjt.park;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lorvario.zxznjt.MyApplication;
import com.lorvario.zxznjt.R;
import com.lorvario.zxznjt.bean.ParkingDetails;
import com.lorvario.zxznjt.bean.ParkingLot;
import com.lorvario.zxznjt.navi.SimpleNaviActivity;
import com.lorvario.zxznjt.navi.TTSController;
import com.lorvario.zxznjt.utils.HttpUtil;
import com.lorvario.zxznjt.utils.ParamsUtils;
import com.lorvario.zxznjt.utils.Utils;
import com.lorvario.zxznjt.view.dialog.MyProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParkingInfoActivity extends Activity implements OnClickListener, AMapNaviListener {

	private TextView title, tv_route, tv_name, tv_distance, tv_type, tv_time,
			tv_park, tv_details, tv_address;
	private ParkingDetails parkDetails;
	private ListView lv_parking_info;
	private InfoAdapter adapter;
	/**
	 * The same list instance is handed to InfoAdapter, so appending here and calling
	 * notifyDataSetChanged updates the ListView.
	 */
	private List<ParkingLot> parkingLotList =  new ArrayList<ParkingLot>();
	private NaviLatLng mNaviStart;// 导航起点
	private NaviLatLng mNaviEnd;// 导航终点
	/**
	 * Single-element lists, refilled on each navi() call, because calculateDriveRoute takes lists
	 * of start and end points.
	 */
	private ArrayList<NaviLatLng> mStartPoints = new ArrayList<NaviLatLng>();
	private ArrayList<NaviLatLng> mEndPoints = new ArrayList<NaviLatLng>();
	/**
	 * Created only in navi(); the HTTP callbacks dismiss it only if a route calculation has
	 * already created it.
	 */
	private MyProgressDialog myProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_parking_info);

		// Every later label and request reads this object, so the intent must carry a
		// ParkingDetails under "park".
		parkDetails = (ParkingDetails) getIntent().getSerializableExtra("park");
		initViews();
		
		//初始化语音合成
		TTSController.getInstance(this).startSpeaking();
	}

	/**
	 * 初始化组件
	 */
	private void initViews() {
		title = (TextView) findViewById(R.id.title_name);
		title.setText(parkDetails.getParkName());

		findViewById(R.id.ll_back).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});

		tv_route = (TextView) findViewById(R.id.tv_route);
		tv_route.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_route.setOnClickListener(this);

		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_name.setText(parkDetails.getParkName());

		tv_distance = (TextView) findViewById(R.id.tv_distance);
		// getLat and getLon must be numeric strings; Double.parseDouble throws on anything else.
		tv_distance.setText("距离约" + Utils.getDistance(Double.parseDouble(parkDetails.getLat()), Double.parseDouble(parkDetails.getLon())) + "公里");

		tv_type = (TextView) findViewById(R.id.tv_type);
		// Type is shown only when it is non-null, non-empty and not the literal text "null";
		// otherwise the layout's default text stays.
		if (!(parkDetails.getParkType() == null)&&!parkDetails.getParkType().equals("")
				&&!parkDetails.getParkType().equals("null")) {
			tv_type.setText("停车类型 : " + parkDetails.getParkType());
		}

		tv_time = (TextView) findViewById(R.id.tv_time);
		try {
			// parkTime is expected as "start,end". For example, "08:00,20:00" displays
			// "08:00~20:00". A value without a comma makes index 1 throw, and a null value throws
			// too; both land in the catch and show the fallback.
			if (!(parkDetails.getParkTime().split(",")[0] == null)&&!parkDetails.getParkTime().split(",")[0].trim().equals("")
					&&!parkDetails.getParkTime().split(",")[0].trim().equals("null")) {
				tv_time.setText("收费时段 : "+parkDetails.getParkTime().split(",")[0]
						+ "~" + parkDetails.getParkTime().split(",")[1]);
			}
		} catch (Exception e) {
			tv_time.setText("收费时段 : 暂无");
		}

		tv_park = (TextView) findViewById(R.id.tv_park);
		tv_park.setText("空余泊位 : " + parkDetails.getLeaveBerths() + "/"
				+ parkDetails.getTotalBerths());

		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_address.setText("地址 : " + parkDetails.getLocation());

		tv_details = (TextView) findViewById(R.id.tv_details);
		tv_details.setText("收费 : " + parkDetails.getFeeDescription());

		lv_parking_info = (ListView) findViewById(R.id.lv_parking_info);
		// The adapter must exist before getParkList runs, because the success callback calls
		// adapter.notifyDataSetChanged().
		initList();
		
		getParkList();
	}

	/**
	 * 请求停车位列表信息
	 */
	private void getParkList() {
		HttpUtil
		.getInstance()
		.getHttpUtils()
		.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10:7008/ego/api/stopweb",
				ParamsUtils.getParkListJosn(MyApplication.sessionValue, parkDetails.getParkID()),
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception,
							String result) {
						System.out.println("HttpException==" + exception);
						System.out.println("Failure result" + result);
						if (myProgressDialog != null) {
							myProgressDialog.dismiss();
						}
					}

					@Override
					public void onSuccess(
							ResponseInfo<String> responseInfo) {
						System.out.println("Success result"
								+ responseInfo.result);
						if (myProgressDialog != null) {
							myProgressDialog.dismiss();
						}

						try {
							JSONObject jsonObject = new JSONObject(responseInfo.result);
							if (jsonObject.getString("returnCode").equals(
									"00")) {
								// Each element of the define62 array becomes one ParkingLot. A
								// missing field makes getString throw, abandoning the remaining
								// items, while entries already added stay in the list.
								JSONArray jsonArray = jsonObject.getJSONArray("define62");
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject child = jsonArray.getJSONObject(i);
									ParkingLot park = new ParkingLot();
									park.setBerthCode(child.getString("berthCode"));
									park.setBerthStatus(child.getString("berthStatus"));
									park.setCarInTime(child.getString("carInTime"));
									park.setCarNumber(child.getString("carNumber"));
									park.setCarType(child.getString("carType"));
									
									parkingLotList.add(park);
								}
								
								adapter.notifyDataSetChanged();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
	
	/**
	 * 支付停车费
	 */
	private void getFee(){
		HttpUtil
		.getInstance()
		.getHttpUtils()
		.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10:7008/ego/api/stopweb",
				ParamsUtils.getFee(MyApplication.sessionValue, parkDetails.getFeeID()),
				new RequestCallBack<String>() {
					
					@Override
					public void onFailure(HttpException exception,
							String result) {
						System.out.println("HttpException==" + exception);
						System.out.println("Failure result" + result);
						if (myProgressDialog != null) {
							myProgressDialog.dismiss();
						}
					}
					
					@Override
					public void onSuccess(
							ResponseInfo<String> responseInfo) {
						System.out.println("Success result"
								+ responseInfo.result);
						if (myProgressDialog != null) {
							myProgressDialog.dismiss();
						}
						
						try {
							JSONObject jsonObject = new JSONObject(responseInfo.result);
							if (jsonObject.getString("returnCode").equals(
									"00")) {
								
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	private void initList() {
		// Binds the adapter to parkingLotList, which is still empty here and is filled later by
		// getParkList.
		adapter = new InfoAdapter(this, parkingLotList);
		lv_parking_info.setAdapter(adapter);
	}

	/**
	 * 静默计算路径
	 */
	private void navi() {
		// The start point is the position cached in MyApplication, not a fresh location fix.
		mNaviStart = new NaviLatLng(MyApplication.Latitude, MyApplication.Longitude);
		Double Latitude = Double.parseDouble(parkDetails.getLat());
		Double Longitude = Double.parseDouble(parkDetails.getLon());
		mNaviEnd = new NaviLatLng(Latitude, Longitude);

		mStartPoints.clear();
		mEndPoints.clear();
		mStartPoints.add(mNaviStart);
		mEndPoints.add(mNaviEnd);

		// The listener is set before calculating, so the result callbacks onCalculateRouteSuccess
		// and onCalculateRouteFailure reach this activity.
		AMapNavi.getInstance(ParkingInfoActivity.this).setAMapNaviListener(
				ParkingInfoActivity.this);

		// Null waypoints and the DrivingDefault strategy ask for a direct drive route between the
		// two points.
		AMapNavi.getInstance(ParkingInfoActivity.this)
				.calculateDriveRoute(mStartPoints, mEndPoints, null,
						AMapNavi.DrivingDefault);
		
		// The dialog stays up until one of the route callbacks dismisses it.
		myProgressDialog = new MyProgressDialog(this);
		myProgressDialog.show();
	}

	/**
	 * 泊位列表适配器
	 */
	class InfoAdapter extends BaseAdapter {
		private List<ParkingLot> list = null;
		private Context context;

		public InfoAdapter(Context context, List<ParkingLot> list) {
			this.list = list;
			this.context = context;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Views are recycled, so every branch below sets all texts, images, backgrounds and
		 * clickability; otherwise a reused row would keep the previous berth's state.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				ViewHolder holder = new ViewHolder();
				convertView = View.inflate(context,
						R.layout.lv_parking_info_item, null);

				holder.tv_id = (TextView) convertView.findViewById(R.id.tv_id);
				holder.tv_state = (TextView) convertView
						.findViewById(R.id.tv_state);
				holder.tv_time = (TextView) convertView
						.findViewById(R.id.tv_time);
				holder.tv_number = (TextView) convertView
						.findViewById(R.id.tv_number);
				holder.img_car = (ImageView) convertView
						.findViewById(R.id.img_car);
				holder.btn_book = (Button) convertView
						.findViewById(R.id.btn_book);
				holder.btn_leave = (Button) convertView
						.findViewById(R.id.btn_leave);

				convertView.setTag(holder);
			}

			ViewHolder holder = (ViewHolder) convertView.getTag();
			ParkingLot bean = (ParkingLot) getItem(position);

			holder.tv_id.setText(bean.getBerthCode());
			holder.tv_time.setText("剩余时长 : " + bean.getCarInTime()
					+ "分钟");
			holder.tv_number.setText("车牌号码 : " + bean.getCarNumber());
			// Only status "0" counts as free and enables the book button. Any other value, such as
			// "1", shows occupied and disables both buttons. The leave button is disabled in both
			// branches.
			if (bean.getBerthStatus().equals("0")) {
				holder.tv_state.setText("泊位状态 : 空闲");
				holder.img_car.setImageResource(R.drawable.car_unuser);

				holder.btn_book.setBackgroundResource(R.drawable.btn_enable_selector);
				holder.btn_book.setTextColor(Color.WHITE);
				holder.btn_book.setClickable(true);
				holder.btn_leave
						.setBackgroundResource(R.drawable.btn_not_ava_selector);
				holder.btn_leave.setTextColor(Color.parseColor("#5C5C5C"));
				holder.btn_leave.setClickable(false);
			} else {
				holder.tv_state.setText("泊位状态 : 占用");
				holder.img_car.setImageResource(R.drawable.car_used);

				holder.btn_book
						.setBackgroundResource(R.drawable.btn_not_ava_selector);
				holder.btn_leave
						.setBackgroundResource(R.drawable.btn_not_ava_selector);
				holder.btn_book.setTextColor(Color.parseColor("#5C5C5C"));
				holder.btn_leave.setTextColor(Color.parseColor("#5C5C5C"));
				holder.btn_book.setClickable(false);
				holder.btn_leave.setClickable(false);
			}

			return convertView;
		}

		class ViewHolder {
			TextView tv_id, tv_state, tv_number, tv_time;
			ImageView img_car;
			Button btn_book, btn_leave;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_route:
			navi();
			break;
		}
	}

	@Override
	public void onArriveDestination() {
		
	}

	@Override
	public void onArrivedWayPoint(int wayPointIndex) {
		
	}

	@Override
	public void onCalculateRouteFailure(int errorCode) {
		// Only the dialog is dismissed; the user gets no message on failure.
		if (myProgressDialog != null) {
			myProgressDialog.dismiss();
		}
		
		
	}

	@Override
	public void onCalculateRouteSuccess() {
		if (myProgressDialog != null) {
			myProgressDialog.dismiss();
		}
		
		Intent intent = new Intent(this, SimpleNaviActivity.class);
		// REORDER_TO_FRONT brings an existing SimpleNaviActivity forward instead of starting a
		// second one.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		
		Bundle bundle = new Bundle();
		// activityindex and isemulator are read by SimpleNaviActivity; false selects GPS
		// navigation rather than emulated navigation.
		bundle.putInt("activityindex", 2);
		bundle.putBoolean("isemulator", false);// 默认导航方式为gps
		intent.putExtras(bundle);
		startActivity(intent);
		
	}

	@Override
	public void onEndEmulatorNavi() {
		
	}

	@Override
	public void onGetNavigationText(int type, String text) {
		
	}

	@Override
	public void onGpsOpenStatus(boolean enabled) {
		
	}

	@Override
	public void onInitNaviFailure() {
		
	}

	@Override
	public void onInitNaviSuccess() {
		
	}

	@Override
	public void onLocationChange(AMapNaviLocation location) {
		
	}

	@Override
	public void onNaviInfoUpdated(AMapNaviInfo naviInfo) {
		
	}

	@Override
	public void onReCalculateRouteForTrafficJam() {
		
	}

	@Override
	public void onReCalculateRouteForYaw() {
		
	}

	@Override
	public void onStartNavi(int naviType) {
		
	}

	@Override
	public void onTrafficStatusUpdate() {
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//停止语音
		AMapNavi.getInstance(this).removeAMapNaviListener(this);
		// Pairs with startSpeaking in onCreate.
		TTSController.getInstance(this).stopSpeaking();
	}

	@Override
	public void onNaviInfoUpdate(NaviInfo naviInfo) {
		
	}
}
