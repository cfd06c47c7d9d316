/*
 * Shows a home map of nearby car parks. The device location, a searched point, or the point the
 * user has dragged the map to is sent in a POST request. The returned parks are parsed into
 * parkList, reordered, drawn as coloured count markers, and mirrored one-to-one as pages in the
 * bottom ViewPager. Index i is shared by parkList, markerlst and the pager pages, so selecting a
 * page or tapping a marker highlights the same park in purple. Location fixes, map drags and
 * search results passed through MyApplication static fields all lead to getNearPark. A page's
 * navigate button computes a driving route and opens the navigation screen once the route
 * succeeds.
 */
package com.lorvario.zxznjt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.RouteOverLay;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lorvario.zxznjt.bean.ParkingDetails;
import com.lorvario.zxznjt.list.Orderlists_Activity;
import com.lorvario.zxznjt.navi.SimpleNaviActivity;
import com.lorvario.zxznjt.navi.TTSController;
import com.lorvario.zxznjt.park.ParkingInfoActivity;
import com.lorvario.zxznjt.park.ScanQrCodeActivity;
import com.lorvario.zxznjt.personalcenter.Park_Car_Xiangqing_Activity;
import com.lorvario.zxznjt.personalcenter.Perconter_Main_Activity;
import com.lorvario.zxznjt.personalcenter.Personal_Main_Search_Activity;
import com.lorvario.zxznjt.personalcenter.Personal_Main_Search_Yuyin_Activity;
import com.lorvario.zxznjt.utils.HttpUtil;
import com.lorvario.zxznjt.utils.ParamsUtils;
import com.lorvario.zxznjt.utils.Utils;
import com.lorvario.zxznjt.view.dialog.MyProgressDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * App首页
 */
public class AppMainActivity extends FragmentActivity implements View.OnClickListener, LocationSource, AMap.OnMapLoadedListener, AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener, AMap.OnMapClickListener,
		AMapLocationListener, AMapNaviListener, AMap.OnCameraChangeListener, AMap.OnMapTouchListener {

	/**
	 * Traffic-layer toggle button; onClick swaps its background between the open and closed
	 * images.
	 */
	private ImageView img_appmain_daolu; // 路况
	private LinearLayout lel_appmain_search, lel_appmain_saomazhifu, lel_appmain_orderlists, lel_appmain_mycenter, lel_appmain_search_yuyin;
	private LinearLayout ll_none_park; // 没有停车场
	private ImageView img_appmain_dingwei;// 定位按钮
	private TextView tev_appmain_search_neirong; // 搜索框里的内容
	private ImageView img_appmain_orderlists;

	/**
	 * Time of the last back press that showed the exit hint; a second press within 2000 ms of it
	 * finishes the activity.
	 */
	private long mExitTime;
	private String neirong = "";
	/**
	 * True while the map shows a search result; onLocationChanged then skips refreshing parks
	 * around the device, so the searched parks stay on screen.
	 */
	private boolean isSearched = false;
	/**
	 * Current traffic-layer state, flipped together with setTrafficEnabled in onClick.
	 */
	private Boolean isShishilukuang = false;
	private int POS = -1, POSITI = -1, PP = -1;
	/**
	 * Markers in the same order as parkList and the pager pages. They are rebuilt by
	 * addMarkersToMap after each successful fetch, so index i names the same park in all three.
	 */
	List<Marker> markerlst = new ArrayList<Marker>();
	/**
	 * Parks from the last successful response, replaced wholesale in getNearPark: parks with more
	 * than 20 free spaces come first, then the rest.
	 */
	private List<ParkingDetails> parkList = new ArrayList<ParkingDetails>();

	/*********************** 地图相关start **********************/
	private MyProgressDialog myProgressDialog;
	private MapView mMapView;
	private AMap mAMap;
	private UiSettings uiSettings;
	/**
	 * Callback handed over by the map in activate. It is non-null only between activate and
	 * deactivate, and location fixes are ignored while it is null.
	 */
	private LocationSource.OnLocationChangedListener mListener;
	/**
	 * Location client. deactivate destroys it and sets it to null, and activate creates a new one
	 * only when it is null.
	 */
	private LocationManagerProxy mAMapLocationManager;
	private AMapLocation mapLocation;
	/**
	 * Refresh state read by getLocalZuobiao: "-1" before the first fix, "1" after a location fix,
	 * and "2" set just before a drag-triggered refresh.
	 */
	private String isMoved = "-1";
	private MarkerOptions markerOption;
	private LatLng myPosition;
	private Double nrlat, lat;
	private Double nrlon, lon;

	/***************************** 导航路线坐标点 *****************************************/
	private NaviLatLng mNaviStart = new NaviLatLng(39.989614, 116.481763);
	private NaviLatLng mNaviEnd = new NaviLatLng(39.983456, 116.315495);
	private ArrayList<NaviLatLng> mStartPoints = new ArrayList<NaviLatLng>();
	private ArrayList<NaviLatLng> mEndPoints = new ArrayList<NaviLatLng>();
	private RouteOverLay mRouteOverLay;
	private AMapNavi mAMapNavi;

	/******************************************************************/
	private ViewPager viewPager;
	/**
	 * Views of the most recently instantiated pager page. instantiateItem reassigns them for every
	 * page it builds, so they do not stay tied to the page currently visible.
	 */
	private TextView tev_appmain_carmsg_zuobian, tev_appmain_carmsg_youbian, tev_appmain_carmsg_tingchechangname, tev_appmain_carmsg_tingchechangnumber, tev_appmain_carmsg_tingchechangdistance,
			tev_appmain_carmsg_tingchechang, tev_appmain_carmsg_tingchechangprice, tev_appmain_carmsg_tingchechangprice_yuan;
	private LinearLayout lel_appmain_carmsg_daohang, lel_appmain_carmsg_jiantou;

	/**
	 * Registers the speech controller with the navigation singleton, lets init register this
	 * activity as well, then starts speech.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_mainactivity);
		MyApplication.getInstance().addActivity(this);
		// 定义一个TTSManager
		TTSController ttsManager = TTSController.getInstance(this);
		ttsManager.init();
		// An exception from the navigation singleton here is swallowed, so the home screen still
		// opens.
		try {
			AMapNavi.getInstance(this).setAMapNaviListener(ttsManager);
		} catch (Exception e) {
		}
		init(savedInstanceState);
		TTSController.getInstance(this).startSpeaking();
	}

	/**
	 * Wires the buttons, pager and map, then seeds the route point lists. A missing or unavailable
	 * network only shows a toast; setup continues either way.
	 */
	private void init(Bundle savedInstanceState) {

		ConnectivityManager mConnectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = mConnectivity.getActiveNetworkInfo();
		if (info == null || !info.isAvailable()) {
			Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
		}

		tev_appmain_search_neirong = (TextView) findViewById(R.id.tev_appmain_search_neirong);
		lel_appmain_search = (LinearLayout) findViewById(R.id.lel_appmain_search);
		lel_appmain_search.setOnClickListener(this);
		lel_appmain_saomazhifu = (LinearLayout) findViewById(R.id.lel_appmain_saomazhifu);
		lel_appmain_saomazhifu.setOnClickListener(this);
		lel_appmain_orderlists = (LinearLayout) findViewById(R.id.lel_appmain_orderlists);
		lel_appmain_orderlists.setOnClickListener(this);
		lel_appmain_mycenter = (LinearLayout) findViewById(R.id.lel_appmain_mycenter);
		lel_appmain_mycenter.setOnClickListener(this);
		lel_appmain_search_yuyin = (LinearLayout) findViewById(R.id.lel_appmain_search_yuyin);
		lel_appmain_search_yuyin.setOnClickListener(this);

		img_appmain_daolu = (ImageView) findViewById(R.id.img_appmain_daolu);
		img_appmain_daolu.setOnClickListener(this);
		img_appmain_dingwei = (ImageView) findViewById(R.id.img_appmain_dingwei);
		img_appmain_dingwei.setOnClickListener(this);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		// Selecting page i redraws every other marker in its free-space colour and then turns
		// marker i purple, so exactly one marker is highlighted. This relies on parkList and
		// markerlst having one entry per page.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int i) { /* 点击viewpager第i项 */
				for (int j = 0; j < markerlst.size(); j++) {
					if (j != i) {
						addOtherMarkers(j);
					}
				}
				addMarkers(i);

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		ll_none_park = (LinearLayout) findViewById(R.id.ll_none_park);

		img_appmain_orderlists = (ImageView) findViewById(R.id.img_appmain_orderlists);
		mMapView = (MapView) findViewById(R.id.simple_route_map);
		// MapView must receive the saved state before getMap is used; the lifecycle methods below
		// forward onResume, onPause, onSaveInstanceState and onDestroy to it in the same way.
		mMapView.onCreate(savedInstanceState);
		mAMap = mMapView.getMap();
		mRouteOverLay = new RouteOverLay(mAMap, null);
		// Map settings and listeners are attached only when a map instance exists.
		if (mAMap != null) {
			System.out.println("init map");
			mAMap = mMapView.getMap();
			setUpMap();
		}

		// The route lists start with the fixed start and end points; navi clears and replaces them
		// before every route calculation.
		mStartPoints.add(mNaviStart);
		mEndPoints.add(mNaviEnd);
		mAMapNavi = AMapNavi.getInstance(this);
		mAMapNavi.setAMapNaviListener(this);
	}

	/**
	 * Hides the zoom buttons and makes this activity the map's location source. The map then calls
	 * activate and deactivate, and the blue dot follows the fixes forwarded in onLocationChanged.
	 */
	private void setUpMap() {
		uiSettings = mAMap.getUiSettings();
		uiSettings.setZoomControlsEnabled(false);
		uiSettings.setZoomPosition(0);
		mAMap.setLocationSource(this);// 设置定位监听
		mAMap.setMyLocationEnabled(true);// 设置默认定位按钮是否显示
		mAMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
		mAMap.setOnMapLoadedListener(this);// 设置amap加载成功事件监听器
		mAMap.setOnMarkerClickListener(this);// 设置点击marker事件监听器
		mAMap.setOnCameraChangeListener(this);
		mAMap.setOnMapTouchListener(this);
	}

	/**
	 * Highlights marker s purple with its free-space count; s must be a valid index in both
	 * parkList and markerlst. The park's coordinates are also parsed, so a malformed lat or lon
	 * throws NumberFormatException here.
	 */
	private void addMarkers(int s) {
		final ParkingDetails park = parkList.get(s);
		Double Longitude = Double.parseDouble(park.getLon());
		Double Latitude = Double.parseDouble(park.getLat());
		final LatLng latlng = new LatLng(Latitude, Longitude);
		System.out.println("xxx LatLng latlng==" + latlng + "  ");
		markerlst.get(s).setIcon(BitmapDescriptorFactory.fromView(getPurpleView(s)));
	}

	/**
	 * Restores marker h to its free-space colour using the same thresholds as addMarkersToMap: 0
	 * is red, 1 to 20 is yellow, any other value is green. Example: KCW "12" gives a yellow badge
	 * labelled 12.
	 */
	private void addOtherMarkers(int h) {
		final ParkingDetails park = parkList.get(h);
		Double Longitude = Double.parseDouble(park.getLon());
		Double Latitude = Double.parseDouble(park.getLat());
		final LatLng latlng = new LatLng(Latitude, Longitude);
		System.out.println("xxx LatLng latlng==" + latlng + "  ");
		// KCW must be a decimal integer string; a non-numeric value throws NumberFormatException
		// from Integer.valueOf.
		String num = park.getKCW().toString();
		int number = Integer.valueOf(num);
		if (number == 0) {
			// 红色
			markerlst.get(h).setIcon(BitmapDescriptorFactory.fromView(getRedView()));
		} else if (number < 21 && number > 0) {
			// 黄色
			markerlst.get(h).setIcon(BitmapDescriptorFactory.fromView(getYellowView(h)));
		} else {
			// 绿色
			markerlst.get(h).setIcon(BitmapDescriptorFactory.fromView(getGreenView(h)));
		}
	}

	/**
	 * Adds one marker per park in parkList order and appends each returned Marker to markerlst.
	 * Callers clear the map and markerlst first; otherwise markers from an earlier fetch would
	 * shift every index.
	 */
	private void addMarkersToMap() {
		for (int i = 0; i < parkList.size(); i++) {
			final ParkingDetails park = parkList.get(i);
			Double Longitude = Double.parseDouble(park.getLon());
			Double Latitude = Double.parseDouble(park.getLat());
			final LatLng latlng = new LatLng(Latitude, Longitude);
			MarkerOptions markerOption1 = new MarkerOptions();
			// Anchoring at 0.5, 0.5 places the centre of the badge view on the park's coordinate.
			markerOption1.anchor(0.5f, 0.5f);
			String num = park.getKCW().toString();
			int number = Integer.valueOf(num);
			if (number == 0) {
				// 红色
				markerOption1.icon(BitmapDescriptorFactory.fromView(getRedView()));
			} else if (number < 21 && number > 0) {
				// 黄色
				markerOption1.icon(BitmapDescriptorFactory.fromView(getYellowView(i)));
			} else {
				// 绿色
				markerOption1.icon(BitmapDescriptorFactory.fromView(getGreenView(i)));
			}
			markerOption1.position(latlng);
			markerOption1.visible(true);
			markerOption1.draggable(true);
			markerOption1.perspective(true);
			markerOption1.period(50);
			markerlst.add(mAMap.addMarker(markerOption1));
		}
	}

	/**
	 * Badge for a park with no free spaces; its label is always "0", the only count that selects
	 * this colour.
	 */
	private View getRedView() {
		View view = LayoutInflater.from(this).inflate(R.layout.map_red_coordinate, null);
		ImageView badge = (ImageView) view.findViewById(R.id.img_map_red_coordinate);
		TextView title = (TextView) view.findViewById(R.id.tev_map_red_coordinate);
		badge.setImageResource(R.drawable.map_red_coordinate);
		title.setText("0");
		return view;
	}

	/**
	 * Yellow badge for 1 to 20 free spaces; the raw KCW text is shown without the 99 cap because
	 * counts in this range are at most two digits.
	 */
	private View getYellowView(int i) {
		View view = LayoutInflater.from(this).inflate(R.layout.map_yellow_coordinate, null);
		ImageView badge = (ImageView) view.findViewById(R.id.img_map_yellow_coordinate);
		TextView title = (TextView) view.findViewById(R.id.tev_map_yellow_coordinate);
		badge.setImageResource(R.drawable.map_yellow_coordinate);
		title.setText(parkList.get(i).getKCW());
		return view;
	}

	/**
	 * Green badge, used when the count is not 0 to 20. Counts of 100 or more are shown as "99";
	 * for example, KCW "150" displays 99.
	 */
	private View getGreenView(int i) {
		View view = LayoutInflater.from(this).inflate(R.layout.map_green_coordinate, null);
		ImageView badge = (ImageView) view.findViewById(R.id.img_map_green_coordinate);
		TextView title = (TextView) view.findViewById(R.id.tev_map_green_coordinate);
		badge.setImageResource(R.drawable.map_green_coordinate);
		String p = parkList.get(i).getKCW();
		if (Integer.parseInt(p) < 100) {
			title.setText(parkList.get(i).getKCW());
		} else {
			title.setText("99");
		}

		return view;
	}

	/**
	 * Badge for the selected park, used whatever its count; it applies the same 99 cap as the
	 * green badge.
	 */
	private View getPurpleView(int i) {
		View view = LayoutInflater.from(this).inflate(R.layout.map_purple_coordinate, null);
		ImageView badge = (ImageView) view.findViewById(R.id.img_map_purple_coordinate);
		TextView title = (TextView) view.findViewById(R.id.tev_map_purple_coordinate);
		badge.setImageResource(R.drawable.map_purple_coordinate);
		String p = parkList.get(i).getKCW();
		if (Integer.parseInt(p) < 100) {
			title.setText(parkList.get(i).getKCW());
		} else {
			title.setText("99");
		}
		return view;
	}

	/**
	 * The search screen's result is not read here; onResume picks up the search outcome from
	 * MyApplication instead.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.lel_appmain_search: // 点击搜索框，跳转到下一个页面
				// Passes the current search text and whether a search is active; request code 300
				// only reaches the empty onActivityResult.
				Intent intent = new Intent(this, Personal_Main_Search_Activity.class);
				intent.putExtra("neirong", neirong);
				intent.putExtra("isSearched", isSearched);
				startActivityForResult(intent, 300);
				break;

			case R.id.lel_appmain_search_yuyin:
				startActivity(new Intent(this, Personal_Main_Search_Yuyin_Activity.class));
				break;
			// Toggles the live traffic layer and swaps the button image to show the new state.
			case R.id.img_appmain_daolu:
				if (isShishilukuang) {
					img_appmain_daolu.setBackgroundResource(R.drawable.appmain_lukuang_close);
					mAMap.setTrafficEnabled(false);
					isShishilukuang = false;
				} else {
					img_appmain_daolu.setBackgroundResource(R.drawable.appmain_lukuang_open);
					mAMap.setTrafficEnabled(true);
					isShishilukuang = true;
				}

				break;
			// Recentre button: drops any active search, restarts location updates and jumps to the
			// last known position at zoom 17. If the location client is null, for example after
			// deactivate, the NullPointerException is caught. The catch block then fetches parks
			// around the cached MyApplication coordinates instead.
			case R.id.img_appmain_dingwei:
				tev_appmain_search_neirong.setText("");
				isSearched = false;
				try {
					mAMapLocationManager.removeUpdates(this);
					mAMapLocationManager.requestLocationData(LocationProviderProxy.AMapNetwork, -1, 15, this);
					mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(MyApplication.Latitude, MyApplication.Longitude), 17));// 移动到定位点

				} catch (Exception e) {
					getNearPark(MyApplication.Longitude, MyApplication.Latitude);
					mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(MyApplication.Latitude, MyApplication.Longitude), 17));
				}
				break;
			case R.id.lel_appmain_saomazhifu:
				startActivity(new Intent(this, ScanQrCodeActivity.class));
				break;
			// Orders need a logged-in user with a bound plate; a cardnum of "车牌绑定" or "1" is
			// treated as no plate bound.
			case R.id.lel_appmain_orderlists: // 订单列表
				if (MyApplication.isLogin) { // 用户登录后，先检查车牌信息
					System.out.println("MyApplication.cardnum == " + MyApplication.cardnum);
					if (MyApplication.cardnum.equals("车牌绑定") || MyApplication.cardnum.equals("1")) {
						Toast.makeText(this, "请先绑定车牌", Toast.LENGTH_SHORT).show();
					} else {
						startActivity(new Intent(this, Orderlists_Activity.class));
					}
				} else {
					Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.lel_appmain_mycenter:
				startActivity(new Intent(this, Perconter_Main_Activity.class));
				break;
		}
	}

	/**
	 * Back needs two presses within 2000 ms to exit. Presses at t=0 and t=1500 ms finish the
	 * activity. A second press at t=2500 ms only shows the hint again and restarts the window.
	 * Other keys return false and keep their default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			} else {
				this.finish();
			}
			return true;
		}
		return false;
	}

	/**
	 * Re-checks the network and resumes the map. It then applies a pending search result once and
	 * updates the order icon's red dot.
	 */
	@Override
	public void onResume() {
		super.onResume();
		isclick = false;
		ConnectivityManager mConnectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = mConnectivity.getActiveNetworkInfo();
		if (info == null || !info.isAvailable()) {
			Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
		}

		mMapView.onResume();
		System.out.println("AppMain Onresume");
		// The flag is cleared before use, so a search result is applied on only one resume. If
		// anything in the block throws, the search text and isSearched are reset, and location
		// fixes drive refreshes again.
		if (MyApplication.isSearched) {
			MyApplication.isSearched = false;
			try {
				System.out.println("xb onResume nrlat==" + MyApplication.nrlat);
				System.out.println("xb onResume nrlon==" + MyApplication.nrlon);
				tev_appmain_search_neirong.setText(MyApplication.neirong);
				isSearched = true;
				getNearPark(MyApplication.nrlon, MyApplication.nrlat);
				mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(MyApplication.nrlat, MyApplication.nrlon), 17));// 移动到搜索位置
				myProgressDialog.dismiss();
			} catch (Exception e) {
				tev_appmain_search_neirong.setText("");
				isSearched = false;
			}
		}
		// isPingjia selects the order icon variant with a red dot.
		if (MyApplication.isPingjia) {
			img_appmain_orderlists.setBackgroundResource(R.drawable.appmain_dingdan_hongdian);
		} else {
			img_appmain_orderlists.setBackgroundResource(R.drawable.appmain_dingdan);
		}
	}

	/**
	 * Pauses the map and stops location. deactivate nulls mAMapLocationManager, so updates resume
	 * only when the map calls activate again.
	 */
	@Override
	public void onPause() {
		super.onPause();
		mMapView.onPause();
		deactivate();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}

	/**
	 * Removes this activity from the navigation singleton's listeners and stops speech, so route
	 * callbacks no longer reach a destroyed screen.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
		AMapNavi.getInstance(this).removeAMapNaviListener(this);
		TTSController.getInstance(this).stopSpeaking();
	}

	/**
	 * Creates a location client with GPS disabled and requests network-based fixes delivered to
	 * onLocationChanged.
	 */
	private void initLocation() {
		mAMapLocationManager = LocationManagerProxy.getInstance(this);
		mAMapLocationManager.requestLocationData(LocationProviderProxy.AMapNetwork, -1, 15, this);
		mAMapLocationManager.setGpsEnable(false);
	}

	/**
	 * Called by the map because this activity is its location source. It keeps the callback and
	 * starts network location only if no client exists, so repeated activations never create a
	 * second client.
	 */
	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		mListener = listener;
		if (mAMapLocationManager == null) {
			mAMapLocationManager = LocationManagerProxy.getInstance(this);
			mAMapLocationManager.requestLocationData(LocationProviderProxy.AMapNetwork, -1, 10, this);
		}
	}

	/**
	 * Also called from onPause. It stops and destroys the client and clears the callback, so any
	 * later fix is dropped by onLocationChanged.
	 */
	@Override
	public void deactivate() {
		mListener = null;
		if (mAMapLocationManager != null) {
			mAMapLocationManager.removeUpdates(this);
			mAMapLocationManager.destroy();
		}
		mAMapLocationManager = null;
	}

	/**
	 * Sets the initial zoom to 17, the level also used when recentring on a location or a search
	 * result.
	 */
	@Override
	public void onMapLoaded() {
		mAMap.moveCamera(CameraUpdateFactory.zoomTo(17));
	}

	/**
	 * A tap on empty map closes every open info window.
	 */
	@Override
	public void onMapClick(LatLng latLng) {
		for (int i = 0; i < markerlst.size(); i++) {
			if (markerlst.get(i).isInfoWindowShown()) {
				markerlst.get(i).hideInfoWindow();
			}
		}
	}

	/**
	 * Finds the clicked marker's index and opens the detail screen for the park at that index in
	 * parkList.
	 */
	@Override
	public void onInfoWindowClick(Marker marker) {
		for (int i = 0; i < markerlst.size() - 1; i++) {
			if (markerlst.get(i).equals(marker)) {
				Intent intent = new Intent(this, ParkingInfoActivity.class);
				intent.putExtra("park", parkList.get(i));
				startActivity(intent);
			}
		}
	}

	/**
	 * Maps a marker tap to its pager page. setCurrentItem triggers onPageSelected, which applies
	 * the purple highlight. Returning true marks the click as handled.
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		for (int i = 0; i < markerlst.size(); i++) {
			if (markerlst.get(i).equals(marker)) {
				viewPager.setCurrentItem(i);
			}
		}
		return true;
	}

	@Override
	public void onLocationChanged(Location arg0) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	/**
	 * Uses a fix only when it has error code 0 and arrives while the map's callback is active. The
	 * fix moves the blue dot, replaces the location style, and is stored in MyApplication as the
	 * last known position.
	 */
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if (mListener != null && amapLocation != null) {
			if (amapLocation != null && amapLocation.getAMapException().getErrorCode() == 0) {
				mapLocation = amapLocation;
				float mZoom = mAMap.getCameraPosition().zoom;
				System.out.println("缩放级别==" + mZoom);
				mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
				MyLocationStyle myLocationStyle = new MyLocationStyle();
				myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker));
				myLocationStyle.strokeColor(Color.rgb(17, 196, 211));
				myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0)); // 去除圆圈
				mAMap.setMyLocationStyle(myLocationStyle);
				System.out.println("Latitude==" + amapLocation.getLatitude());
				System.out.println("Longitude==" + amapLocation.getLongitude());
				System.out.println("城市 ==" + amapLocation.getCity());
				System.out.println("地址 ==" + amapLocation.getAddress());
				System.out.println("街道 ==" + amapLocation.getStreet());
				// These static fields are the last known position read by the recentre button,
				// getLocalZuobiao and navi.
				MyApplication.Latitude = amapLocation.getLatitude();
				MyApplication.Longitude = amapLocation.getLongitude();
				MyApplication.city = amapLocation.getCity();
				MyApplication.province = amapLocation.getProvince();
				myPosition = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());// 记录自己的位置
				// Marks that a fix has been received; getLocalZuobiao branches on this value.
				isMoved = "1";
				if (mAMap != null && !isSearched) { // 如果地图不为空，并且未搜索时，获取附近车场
					getNearPark(amapLocation.getLongitude(), amapLocation.getLatitude());
				}
				// When getNearPark ran just above, this dismisses the progress dialog it created.
				myProgressDialog.dismiss();
			} else {
				Log.e("AmapErr", "Location ERR:" + amapLocation.getAMapException().getErrorCode());
			}
		}
	}

	/**
	 * Reads the camera centre after a drag, rounds it to 6 decimals into lat and lon, and
	 * refreshes parks. With isMoved "2" it fetches around the unrounded centre, stores that centre
	 * in MyApplication.Lat and Lon, then sets "1". With "1" it fetches around the device location
	 * and sets "2".
	 */
	private void getLocalZuobiao() {
		tev_appmain_search_neirong.setText("");
		LatLng mTarget = mAMap.getCameraPosition().target;
		System.out.println("xb mTarget == " + mTarget);
		Double Latitude = mTarget.latitude;
		Double Longitude = mTarget.longitude;
		System.out.println("xb Latitude == " + Latitude);
		System.out.println("xb Longitude == " + Longitude);
		// HALF_UP rounding to 6 places: 116.48176349 becomes 116.481763, and 39.98961470 becomes
		// 39.989615.
		BigDecimal latb = new BigDecimal(Latitude);
		lat = latb.setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
		BigDecimal lonb = new BigDecimal(Longitude);
		lon = lonb.setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();

		MyApplication.isZhongxin = "1";
		System.out.println("xb lat == " + lat);
		System.out.println("xb lon == " + lon);
		if (isMoved.equals("2")) {
			System.out.println("xb isMoved==" + isMoved);
			getNearPark(Longitude, Latitude);
			MyApplication.Lat = Latitude;
			MyApplication.Lon = Longitude;
			myProgressDialog.dismiss();
			isMoved = "1";
		} else if (isMoved.equals("1")) {
			System.out.println("xb isMoved  isMoved.equals  1 ==" + isMoved);
			getNearPark(MyApplication.Longitude, MyApplication.Latitude);
			myProgressDialog.dismiss();
			isMoved = "2";
		}

	}

	/**
	 * Posts "longitude,latitude" (longitude first) with the other request parameters, then
	 * rebuilds parkList, markers and pages from the reply. Every call assigns a new progress
	 * dialog object, and both callbacks dismiss it. A failed request leaves the previous parks on
	 * screen.
	 */
	private void getNearPark(double longitude, double latitude) {
		myProgressDialog = new MyProgressDialog(this);
		HttpUtil.getInstance().getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:7008/ego/api/stopweb",
				ParamsUtils.getChechangMsgJosn("15", longitude + "," + latitude, "1000"), new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (myProgressDialog != null) {
							myProgressDialog.dismiss();
						}

					}

					@Override
					public void onSuccess(ResponseInfo<String> result) {
						System.out.println("Success result" + result.result);
						if (myProgressDialog != null) {
							myProgressDialog.dismiss();
						}
						try {
							JSONObject jsonObject = new JSONObject(result.result);
							// A returnCode other than "00" changes nothing. A JSONException from a
							// required field stops the parsing loop and skips the redraw below.
							String returnCode = jsonObject.getString("returnCode");
							System.out.println("xb  xbreturnCode==" + returnCode);
							if (returnCode.equals("00")) {

								parkList.clear();
								JSONArray jsonArray = jsonObject.getJSONArray("carportArray");

								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject child = jsonArray.getJSONObject(i);
									ParkingDetails park = new ParkingDetails();
									park.setParkID("11");
									park.setParkName(child.getString("CCMC"));
									park.setLocation(child.getString("CCDZ"));
									// Stores the raw LOC text; the coordinates used by markers and
									// distances come from the LOC object's lon and lat fields read
									// next.
									park.setLatitude(child.getString("LOC"));
									JSONObject LOC = child.getJSONObject("LOC");
									park.setLon(LOC.getString("lon"));
									park.setLat(LOC.getString("lat"));
									park.setLeaveBerths(child.getString("KCW"));
									park.setTotalBerths("0");
									park.setFeeDescription("123");
									// Optional fields: a missing CCTP, BTTCJG or WSTCJG becomes an
									// empty string, and a missing ZCW becomes "0". A missing CCFL
									// is left unset. An empty BTTCJG later shows as "无价格" on the
									// page.
									try {
										park.setCCTP(child.getString("CCTP"));
									} catch (Exception e) {
										park.setCCTP("");
									}
									try {
										park.setBTTCJG(child.getString("BTTCJG"));
									} catch (Exception e) {
										park.setBTTCJG("");
									}
									try {
										park.setWSTCJG(child.getString("WSTCJG"));
									} catch (Exception e) {
										park.setWSTCJG("");
									}
									// KCW, the free-space count, is required. It drives marker
									// colour, grouping and sorting, and must parse as an integer.
									park.setKCW(child.getString("KCW"));
									try {
										park.setZCW(child.getString("ZCW"));
									} catch (Exception e) {
										park.setZCW("0");
									}
									park.setCCMC(child.getString("CCMC"));
									System.out.println("xb ccmc = " + child.getString("CCMC"));
									park.setQYCS(child.getString("QYCS"));
									park.setCCDZ(child.getString("CCDZ"));
									try {
										park.setCCFL(child.getString("CCFL"));
									} catch (Exception e) {
									}
									parkList.add(park);
								}
								// Reorders parks: those with more than 20 free spaces come first,
								// nearest first; the rest follow, fewest free spaces first.
								// Example: A has 30 at 0.5, B has 50 at 2.0, C has 12 and D has 5;
								// the order becomes A, B, D, C.
								List<ParkingDetails> above20 = new ArrayList<ParkingDetails>();
								List<ParkingDetails> below20 = new ArrayList<ParkingDetails>();
								for (int j = 0; j < parkList.size(); j++) {
									if (Integer.valueOf(parkList.get(j).getKCW()) > 20) { // 剩余车位大于20的车场数据为above20
										above20.add(parkList.get(j));
									} else { // 剩余车位不大于20的车场数据为below20
										below20.add(parkList.get(j));
									}
								}

								// Parks are compared by the distances Utils.getDistance gives for
								// their coordinates, taken as doubles.
								Collections.sort(above20, new Comparator<Object>() {
									@Override
									public int compare(Object o1, Object o2) {
										ParkingDetails test1 = (ParkingDetails) o1;
										ParkingDetails test2 = (ParkingDetails) o2;
										Double Longitude1 = Double.parseDouble(test1.getLon());
										Double Latitude1 = Double.parseDouble(test1.getLat());
										Double Longitude2 = Double.parseDouble(test2.getLon());
										Double Latitude2 = Double.parseDouble(test2.getLat());
										return Double.valueOf(Utils.getDistance(Latitude1, Longitude1)).compareTo(Double.valueOf(Utils.getDistance(Latitude2, Longitude2)));

									}
								});

								Collections.sort(below20, new Comparator<Object>() {
									@Override
									public int compare(Object o1, Object o2) {
										ParkingDetails test1 = (ParkingDetails) o1;
										ParkingDetails test2 = (ParkingDetails) o2;
										return Integer.valueOf(test1.getKCW()).compareTo(Integer.valueOf(test2.getKCW()));
									}
								});
								// parkList is refilled in the new order, and markers and pages are
								// built from it, so all indices follow this order.
								parkList.clear();

								for (int h = 0; h < above20.size(); h++) {
									parkList.add(above20.get(h));
								}
								for (int k = 0; k < below20.size(); k++) {
									parkList.add(below20.get(k));
								}

								// The map is cleared together with markerlst so marker indices
								// restart at 0, and the location style is applied again
								// afterwards.
								if (parkList != null && parkList.size() > 0 && mAMap != null) { // 如果有车场信息，并且地图不为空，刷新地图中的车场信息
									if (mAMap != null) {
										mAMap.clear();
										markerlst.clear();
										addMarkersToMap();
										MyLocationStyle myLocationStyle = new MyLocationStyle();
										myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker));
										myLocationStyle.strokeColor(Color.rgb(17, 196, 211));
										myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0)); // 去除圆圈
										mAMap.setMyLocationStyle(myLocationStyle);
									}

									// Highlights the first park, matching page 0 of the rebuilt
									// pager.
									addMarkers(0);
									viewPager.setVisibility(View.VISIBLE);
									ll_none_park.setVisibility(View.GONE);
									// One empty page layout is inflated per park; instantiateItem
									// fills it from parkList at the same position.
									viewList.clear();
									for (int i = 0; i < parkList.size(); i++) {
										View view = LayoutInflater.from(AppMainActivity.this).inflate(R.layout.appmain_text_item, null);
										viewList.add(view);

									}
									viewPager.setAdapter(pagerAdapter);
								} else if (parkList == null || parkList.size() == 0) { // 如果没有车场信息，显示没有车场的提示
									ll_none_park.setVisibility(View.VISIBLE);
									viewPager.setVisibility(View.GONE);
									mAMap.clear();
									markerlst.clear();
								}

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Page views, one per park, indexed like parkList.
	 */
	private List<View> viewList = new ArrayList<View>();
	private boolean isclick = false;
	private LatLng latlng = null;
	/**
	 * Adapter over viewList; each page is filled in instantiateItem from the park at the same
	 * position.
	 */
	PagerAdapter pagerAdapter = new PagerAdapter() {

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getCount() {
			return viewList.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			try {
				container.removeView(viewList.get(position));
			} catch (Exception e) {
			}
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		// Adds the page view and fills it for parkList[position]. The click listeners capture
		// position, so they always act on that park.
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			System.out.println("position=" + position);
			container.addView(viewList.get(position));

			tev_appmain_carmsg_zuobian = (TextView) viewList.get(position).findViewById(R.id.tev_appmain_carmsg_zuobian);
			tev_appmain_carmsg_youbian = (TextView) viewList.get(position).findViewById(R.id.tev_appmain_carmsg_youbian);
			lel_appmain_carmsg_daohang = (LinearLayout) viewList.get(position).findViewById(R.id.lel_appmain_carmsg_daohang);
			lel_appmain_carmsg_jiantou = (LinearLayout) viewList.get(position).findViewById(R.id.lel_appmain_carmsg_jiantou);
			tev_appmain_carmsg_tingchechangname = (TextView) viewList.get(position).findViewById(R.id.tev_appmain_carmsg_tingchechangname);
			tev_appmain_carmsg_tingchechangnumber = (TextView) viewList.get(position).findViewById(R.id.tev_appmain_carmsg_tingchechangnumber);
			tev_appmain_carmsg_tingchechangdistance = (TextView) viewList.get(position).findViewById(R.id.tev_appmain_carmsg_tingchechangdistance);
			tev_appmain_carmsg_tingchechang = (TextView) viewList.get(position).findViewById(R.id.tev_appmain_carmsg_tingchechang);
			tev_appmain_carmsg_tingchechangprice = (TextView) viewList.get(position).findViewById(R.id.tev_appmain_carmsg_tingchechangprice);
			tev_appmain_carmsg_tingchechangprice_yuan = (TextView) viewList.get(position).findViewById(R.id.tev_appmain_carmsg_tingchechangprice_yuan);

			tev_appmain_carmsg_tingchechang.setVisibility(View.VISIBLE);
			// Edge hints: the left hint is hidden on the first page and the right hint on the
			// last. With a single page the first branch wins, so only the right hint shows.
			if (position == 0) { // 第一页时，隐藏左侧提示
				tev_appmain_carmsg_zuobian.setVisibility(View.INVISIBLE);
				tev_appmain_carmsg_youbian.setVisibility(View.VISIBLE);
			} else if (position > 0 && position < viewList.size() - 1) { // 中间页时，左右提示都显示
				tev_appmain_carmsg_zuobian.setVisibility(View.VISIBLE);
				tev_appmain_carmsg_youbian.setVisibility(View.VISIBLE);
			} else if (position == viewList.size() - 1) { // 最后一页时，隐藏右侧提示
				tev_appmain_carmsg_zuobian.setVisibility(View.VISIBLE);
				tev_appmain_carmsg_youbian.setVisibility(View.INVISIBLE);
			}

			lel_appmain_carmsg_daohang.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Navigates from the last known device position to this park.
					Double Longitude = Double.parseDouble(parkList.get(position).getLon());
					Double Latitude = Double.parseDouble(parkList.get(position).getLat());
					navi(Latitude, Longitude);
				}
			});
			lel_appmain_carmsg_jiantou.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(AppMainActivity.this, Park_Car_Xiangqing_Activity.class);
					intent.putExtra("park", parkList.get(position));
					startActivity(intent);
				}
			});

			try {
				// Any exception in the fill below, such as a non-numeric KCW or a price without
				// "元", is swallowed and leaves the rest of the page unfilled.
				int berths = Integer.parseInt(parkList.get(position).getKCW()); // 剩余车位数小于100时显示实际数，
				if (berths < 100) {
					tev_appmain_carmsg_tingchechangnumber.setText(parkList.get(position).getKCW());
				} else { // 否则车位设为99
					tev_appmain_carmsg_tingchechangnumber.setText("99");
				}
				String ccname = parkList.get(position).getCCMC();
				tev_appmain_carmsg_tingchechangname.setText(ccname); // 车场名称
				tev_appmain_carmsg_tingchechangdistance.setText(Utils.getDistance(Double.parseDouble(parkList.get(position).getLat()), Double.parseDouble(parkList.get(position).getLon()))); // 设置车场距离
				String bttcjg = parkList.get(position).getBTTCJG();
				String fenzhong = "分钟";
				String halfxiaoshi = "0.5小时";
				String banxiaoshi = "半小时";
				String onexiaoshi = "1小时";
				String meixiaoshi = "每小时";
				String twoxiaoshi = "2小时";

				// Converts the standard price text BTTCJG to a per-hour amount by scaling the
				// number before "元" according to the period unit found. The result is shown via
				// String.valueOf(Double), so it always carries a decimal. Text with none of the
				// units is labelled "内部车场".
				if (bttcjg.equals("")) {
					tev_appmain_carmsg_tingchechang.setVisibility(View.GONE);
					tev_appmain_carmsg_tingchechangprice_yuan.setVisibility(View.GONE);
					tev_appmain_carmsg_tingchechangprice.setText("无价格");
				} else {
					tev_appmain_carmsg_tingchechang.setVisibility(View.VISIBLE);
					tev_appmain_carmsg_tingchechangprice_yuan.setVisibility(View.VISIBLE);
					if (bttcjg.contains(fenzhong)) {// 判断标准停车价格中是否包含"分钟"
						System.out.println("xxx 分钟");
						// Minute pricing: "2元/30分钟" gives y "2", minutes "30", ti = 60/30 = 2.0
						// and a shown price of 4.0. The minute count is read between the first "/"
						// and "分钟".
						String y = bttcjg.substring(0, bttcjg.indexOf("元"));
						String minutes = bttcjg.substring(bttcjg.indexOf("/") + 1, bttcjg.indexOf("分钟"));
						System.out.println("minutes==" + minutes);
						System.out.println("xxx  y==" + y);
						double ti = 60.0 / Integer.valueOf(minutes);
						System.out.println("ti==" + ti);
						Double b = Double.valueOf(y) * ti;
						String c = String.valueOf(b);

						System.out.println("xb  c==" + c);

						tev_appmain_carmsg_tingchechangprice.setText(c);

					} else if (bttcjg.contains(halfxiaoshi) || bttcjg.contains(banxiaoshi)) {// 判断标准停车价格中是否包含"0.5小时,半小时"
						System.out.println("xxx 0.5小时   半小时");
						String y = bttcjg.substring(0, bttcjg.indexOf("元"));
						System.out.println("xxx  y==" + y);
						// Half-hour pricing doubles the amount: "3元/半小时" shows 6.0.
						Double b = Double.valueOf(y) * 2;
						String c = String.valueOf(b);
						System.out.println("xb  c==" + c);
						tev_appmain_carmsg_tingchechangprice.setText(c);

					} else if (bttcjg.contains(onexiaoshi) || bttcjg.contains(meixiaoshi)) {// 判断标准停车价格中是否包含"1小时,每小时"
						System.out.println("xxx 1小时   每小时");
						String y = bttcjg.substring(0, bttcjg.indexOf("元"));
						System.out.println("xxx  y==" + y);
						// Hourly pricing is shown as parsed: "5元/1小时" shows 5.0.
						Double b = Double.valueOf(y);
						String c = String.valueOf(b);
						System.out.println("xb  c==" + c);
						tev_appmain_carmsg_tingchechangprice.setText(c);

					} else if (bttcjg.contains(twoxiaoshi)) {// 判断标准停车价格中是否包含"2小时"
						System.out.println("xxx 2小时");
						String y = bttcjg.substring(0, bttcjg.indexOf("元"));
						System.out.println("xxx  y==" + y);
						// Two-hour pricing halves the amount: "5元/2小时" shows 2.5.
						Double b = Double.valueOf(y) / 2;
						String c = String.valueOf(b);
						System.out.println("xb  c==" + c);
						tev_appmain_carmsg_tingchechangprice.setText(c);
					} else {// 停车价格为"内部车场"
						tev_appmain_carmsg_tingchechang.setVisibility(View.GONE);
						tev_appmain_carmsg_tingchechangprice_yuan.setVisibility(View.GONE);
						tev_appmain_carmsg_tingchechangprice.setText("内部车场");
					}
				}
			} catch (Exception e) {
			}
			return viewList.get(position);
		}
	};

	/**
	 * Replaces the route endpoints with the cached device position and the park, then asks the
	 * navigation singleton for a default driving route. A progress dialog shows until
	 * onCalculateRouteSuccess or onCalculateRouteFailure dismisses it.
	 */
	private void navi(Double Latitude, Double Longitude) {
		mNaviStart = new NaviLatLng(MyApplication.Latitude, MyApplication.Longitude); // Start点
		mNaviEnd = new NaviLatLng(Latitude, Longitude); // End点
		mStartPoints.clear();
		mEndPoints.clear();
		mStartPoints.add(mNaviStart);
		mEndPoints.add(mNaviEnd);
		AMapNavi.getInstance(this).setAMapNaviListener(this);
		AMapNavi.getInstance(this).calculateDriveRoute(mStartPoints, mEndPoints, null, AMapNavi.DrivingDefault);
		myProgressDialog = new MyProgressDialog(this);
		myProgressDialog.show();
	}

	@Override
	public void onArriveDestination() {

	}

	@Override
	public void onArrivedWayPoint(int arg0) {

	}

	/**
	 * A route failure only closes the dialog; the user stays on the map.
	 */
	@Override
	public void onCalculateRouteFailure(int arg0) {

		if (myProgressDialog != null) {
			myProgressDialog.dismiss();
		}
	}

	/**
	 * On success, opens the navigation screen with activityindex 2 and isemulator false.
	 * FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance of that screen in the task to the
	 * front instead of creating another.
	 */
	@Override
	public void onCalculateRouteSuccess() {
		if (myProgressDialog != null) {
			myProgressDialog.dismiss();
		}
		Intent intent = new Intent(this, SimpleNaviActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		Bundle bundle = new Bundle();
		bundle.putInt("activityindex", 2);
		bundle.putBoolean("isemulator", false);
		intent.putExtras(bundle);
		startActivity(intent);

	}

	@Override
	public void onEndEmulatorNavi() {

	}

	@Override
	public void onGetNavigationText(int arg0, String arg1) {

	}

	@Override
	public void onGpsOpenStatus(boolean arg0) {

	}

	@Override
	public void onInitNaviFailure() {

	}

	@Override
	public void onInitNaviSuccess() {

	}

	@Override
	public void onLocationChange(AMapNaviLocation arg0) {

	}

	@Override
	public void onNaviInfoUpdated(AMapNaviInfo arg0) {

	}

	@Override
	public void onReCalculateRouteForTrafficJam() {

	}

	@Override
	public void onReCalculateRouteForYaw() {

	}

	@Override
	public void onStartNavi(int arg0) {

	}

	@Override
	public void onTrafficStatusUpdate() {

	}

	@Override
	public void onNaviInfoUpdate(NaviInfo naviinfo) {

	}

	@Override
	public void onCameraChange(CameraPosition cameraPosition) {
	}

	/**
	 * Acts only on camera moves that onTouch flagged as user drags. The flag is consumed at once,
	 * so one drag triggers one refresh, 500 ms later. Setting isMoved to "2" first makes
	 * getLocalZuobiao fetch around the new camera centre.
	 */
	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {
		System.out.println("xb isMoved onCameraChangeFinish==" + isMoved);
		if (isOnCameraChange) {
			isOnCameraChange = false;
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					isMoved = "2";
					getLocalZuobiao();
				}
			}, 500);

		}
	}

	/**
	 * Touch-down position, compared with the lift position to decide whether the gesture was a
	 * drag.
	 */
	private float x, y;
	private float ux, uy;
	/**
	 * isChange is set by any ACTION_MOVE and cleared when a qualifying lift consumes it;
	 * isOnCameraChange passes the result to onCameraChangeFinish.
	 */
	private boolean isChange = false;
	private boolean isOnCameraChange = false;

	/**
	 * A gesture counts as a drag when it moved and the lift point is more than 30 pixels from the
	 * down point on either axis. Down at (100, 200) and up at (140, 205) qualifies since 40 > 30,
	 * but up at (120, 220) does not.
	 */
	@Override
	public void onTouch(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			x = event.getX();
			y = event.getY();
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			System.out.println("map ACTION_UP");
			ux = event.getX();
			uy = event.getY();
			if (Math.abs(ux - x) > 30 || Math.abs(uy - y) > 30) {
				if (isChange) {
					isChange = false;
					isOnCameraChange = true;
				}
			}
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			isChange = true;
		}
	}

}
