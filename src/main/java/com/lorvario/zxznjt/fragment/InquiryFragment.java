/*
 * Shows a map of nearby car parks around the user's current location. onCreateView creates the
 * MapView, and init registers this fragment as the map's location source, so the map calls
 * activate, which starts periodic network location. Each good fix is stored in MyApplication and
 * triggers getNearPark, whose response replaces parkList and redraws the markers. markerlst and
 * parkList share indexes, with one extra hidden marker for the user's own position at the end, and
 * onInfoWindowClick relies on that pairing to open ParkingInfoActivity for the tapped park.
 * onPause nulls aMap and stops location, and onResume restores both.
 */
package com.lorvario.zxznjt.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lorvario.zxznjt.MyApplication;
import com.lorvario.zxznjt.R;
import com.lorvario.zxznjt.bean.ParkingDetails;
import com.lorvario.zxznjt.park.ParkingInfoActivity;
import com.lorvario.zxznjt.utils.HttpUtil;
import com.lorvario.zxznjt.utils.ParamsUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InquiryFragment extends SupportMapFragment implements
		LocationSource, AMapLocationListener, AMap.OnMapLoadedListener,
		AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener, AMap.OnMapClickListener {
	private View rootView;

	private TextView title;

	/**
	 * Static, so it refers to the view of the most recently created instance; onCreateView must
	 * assign it before init() or any lifecycle forwarding uses it.
	 */
	public static MapView mapView;
	private AMap aMap;
	/**
	 * Set by each good location fix and used for the hidden own-position marker; getNearPark only
	 * runs after it is set, so addMarkersToMap never sees it null.
	 */
	private LatLng myPosition;
	private float mZoom;
	private LocationManagerProxy mAMapLocationManager;
	private LocationSource.OnLocationChangedListener mListener;

	private MarkerOptions markerOption;

	List<Marker> markerlst;

	private List<ParkingDetails> parkList = new ArrayList<ParkingDetails>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_inquiry, container, false);
		initViews(v);
		mapView = (MapView) v.findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);
		init();

		return v;
	}

	private void initViews(View v) {
		title = (TextView) v.findViewById(R.id.title_name);
		title.setText("周边查询");
		v.findViewById(R.id.ll_back).setVisibility(View.GONE);
	}

	/**
	 * Asks the server for car parks around the given point, with the position sent as "lon,lat"
	 * (for example 120.1 and 30.2 become "120.1,30.2") and the fixed arguments "18" and "1000".
	 * The response arrives on a callback, so it may come after onPause has nulled aMap.
	 */
	private void getNearPark(double lon, double lat) {
		System.out.println("params=" + MyApplication.sessionValue+","+lon + ","
				+ lat+","+mZoom);
		HttpUtil.getInstance()
				.getHttpUtils()
				.send(HttpRequest.HttpMethod.POST,
						"http://203.0.113.10:7008/ego/api/stopweb",
						ParamsUtils.getChechangMsgJosn("18", lon+","+lat,"1000"),
						new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException arg0,
									String arg1) {
								arg0.printStackTrace();
								System.out.println("HttpException=="
										+ arg0.getLocalizedMessage());
								System.out.println("Failure result" + arg1);
							}

							@Override
							public void onCancelled() {
								super.onCancelled();
							}

							@Override
							public void onSuccess(ResponseInfo<String> arg0) {
								System.out.println("Success result" + arg0.result);
								try {
									JSONObject jsonObject = new JSONObject(arg0.result);
									// Only returnCode "00" updates the list; any other code leaves
									// the previous markers and parkList untouched, and malformed
									// JSON is caught and only logged.
									if(jsonObject.getString("returnCode").equals("00")){
										JSONArray jsonArray = jsonObject.getJSONArray("carportArray");
										parkList.clear();
										// aMap is null while the fragment is paused; the list is
										// still refreshed, but no markers are drawn until a
										// successful response arrives after resume.
										if (aMap != null) {
											aMap.clear();
										}
										for (int i = 0; i < jsonArray.length(); i++) {
											JSONObject child = jsonArray.getJSONObject(i);
											ParkingDetails park = new ParkingDetails();
											// Only the name, address, coordinates and free spaces
											// (KCW) come from each entry; the ID, total berths and
											// fee description are set to constant strings.
											park.setParkID("11");
											park.setParkName(child.getString("CCMC"));
											park.setLocation(child.getString("CCDZ"));
											JSONObject LOC = child.getJSONObject("LOC");
											park.setLon(LOC.getString("lon"));
											park.setLat(LOC.getString("lat"));
											park.setLeaveBerths(child.getString("KCW"));
											park.setTotalBerths("50");
											park.setFeeDescription("123");
											parkList.add(park);
										}
										// An empty carportArray leaves the map cleared with no
										// markers at all, not even the own-position one.
										if(parkList!=null&&parkList.size()>0){
											if (aMap!=null) {
												addMarkersToMap();
											}
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

	}

	/**
	 * 初始化AMap对象
	 */
	private void init() {
		if (aMap == null) {
			System.out.println("init map");
			aMap = mapView.getMap();
			setUpMap();
		}
	}

	/**
	 * 设置一些amap的属性
	 */
	private void setUpMap() {
		// 设置定位资源
		aMap.setLocationSource(this);
		// 设置是否显示定位按钮
		aMap.getUiSettings().setMyLocationButtonEnabled(true);
		// 设置定位监听
		aMap.setMyLocationEnabled(true);
		aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
		aMap.setOnMapLoadedListener(this);
		aMap.setOnMarkerClickListener(this);
		aMap.setOnInfoWindowClickListener(this);
		aMap.setOnMapClickListener(this);
		mZoom = aMap.getCameraPosition().zoom;
		System.out.println("缩放级别==" + mZoom);
	}

	/**
	 * Builds one marker per park in parkList order and then appends the own-position marker, so
	 * markerlst holds parkList.size() + 1 entries; for example, 3 parks give 4 markers, and
	 * indexes 0 to 2 match parks 0 to 2.
	 */
	private void addMarkersToMap() {
		ArrayList<MarkerOptions> markerOptionlst = new ArrayList<MarkerOptions>();
		for (int i = 0; i < parkList.size(); i++) {
			ParkingDetails park = parkList.get(i);
			// Lon and lat arrive from the response as strings and must be numeric; the LatLng
			// constructor takes latitude first.
			Double Longitude = Double.parseDouble(park.getLon());
			Double Latitude = Double.parseDouble(park.getLat());
			LatLng latlng = new LatLng(Latitude, Longitude);
			MarkerOptions parkOption = new MarkerOptions().anchor(0.5f, 0.5f)
					.position(latlng)
					.title(park.getParkName())
					.snippet(
							"总车位 : " + park.getTotalBerths() + "\n" + "空余位 : "
									+ park.getLeaveBerths() + "\n" + "收费详情 : "
									+ park.getFeeDescription())
					.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
							.decodeResource(getResources(),
									R.drawable.red_coordinate))).perspective(true)
					.draggable(true).period(50);
			markerOptionlst.add(parkOption);
		}

		// 当前位置的隐藏标记，放在列表最后
		markerOption = new MarkerOptions();
		markerOption.position(myPosition);
		markerOption.title("我的位置");
		markerOption.perspective(true);
		markerOption.draggable(true);
		markerOption.icon(null);
		markerOption.visible(false);
		markerOption.setFlat(true);
		markerOptionlst.add(markerOption);

		markerlst = aMap.addMarkers(markerOptionlst, true);
	}

	/**
	 * 方法必须重写 <br>
	 */
	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
		// With aMap null, location fixes no longer call getNearPark and pending responses no
		// longer draw; onResume's init() gets the map again and reruns setUpMap, which registers
		// the location source again.
		aMap = null;
		deactivate();

	}

	/**
	 * 方法必须重写 <br>
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// 方法必须重写
		mapView.onResume();
		init();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 方法必须重写
		mapView.onDestroy();
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// An error code of 0 marks a usable fix; any other code is only logged.
		if (mListener != null && amapLocation != null) {
			if (amapLocation != null
					&& amapLocation.getAMapException().getErrorCode() == 0) {
				mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
				System.out.println("Latitude==" + amapLocation.getLatitude());
				System.out.println("Longitude==" + amapLocation.getLongitude());
				System.out.println("城市 ==" + amapLocation.getCity());
				System.out.println("地址 ==" + amapLocation.getAddress());
				System.out.println("街道 ==" + amapLocation.getStreet());
				// Copied into MyApplication's static fields, which keep the last good fix after
				// this fragment stops.
				MyApplication.Latitude = amapLocation.getLatitude();
				MyApplication.Longitude = amapLocation.getLongitude();
				myPosition = new LatLng(amapLocation.getLatitude(),
						amapLocation.getLongitude());
				if (aMap != null) {
					getNearPark(amapLocation.getLongitude(),
							amapLocation.getLatitude());
				}
			} else {

				Log.e("AmapErr",
						"Location ERR:"
								+ amapLocation.getAMapException().getErrorCode());
			}
		}

	}
	/**
	 * 激活定位
	 */
	@SuppressLint("NewApi")
	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		mListener = listener;
		// The proxy is created only once per activation, so repeated activate calls only replace
		// the listener. The interval of 60 * 1000 is 60000 ms, which requests one network fix each
		// minute, with 10 as the distance argument.
		if (mAMapLocationManager == null) {
			mAMapLocationManager = LocationManagerProxy
					.getInstance(getActivity());
			//此方法为每隔固定时间会发起一次定位请求，为了减少电量消耗或网络流量消耗，
			//注意设置合适的定位时间的间隔，并且在合适的时间调用removeUpdate()方法来取消定位请求
			//在定位结束后，在合适的生命周期调用destroy()方法     
			//其中如果间隔时间为-1，则定位只定一次,
			//在单次定位情况下，定位无论成功与否，都无需调用removeUpdate()方法移除请求，定位sdk内部会移除 
			mAMapLocationManager.requestLocationData(
					LocationProviderProxy.AMapNetwork, 60 * 1000, 10, this);

		}
	}

	/**
	 * 停止定位
	 */
	@Override
	public void deactivate() {
		// Clearing mListener first turns any fix that arrives during teardown into a no-op; the
		// proxy is then unregistered, destroyed and nulled, so the next activate creates a new
		// one.
		mListener = null;
		if (mAMapLocationManager != null) {
			mAMapLocationManager.removeUpdates(this);
			mAMapLocationManager.destroy();
		}
		mAMapLocationManager = null;
	}

	/**
	 * Required by the listener interface; fixes arrive through the AMapLocation overload instead.
	 */
	@Override
	public void onLocationChanged(Location arg0) {
		
	}

	@Override
	public void onProviderDisabled(String arg0) {
		
	}

	@Override
	public void onProviderEnabled(String arg0) {
		
	}

	@Override
	public void onStatusChanged(String arg0, int arg1, Bundle arg2) {
		
	}

	@Override
	public void onMapLoaded() {
	}

	@Override
	public boolean onMarkerClick(Marker arg0) {
		return false;
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		// Stops before the last marker, which is the hidden own-position one, so each index
		// checked has a matching park in parkList when both come from the same redraw.
		for (int i = 0; i < markerlst.size() - 1; i++) {
			if (markerlst.get(i).equals(marker)) {
				Intent intent = new Intent(getActivity(),
						ParkingInfoActivity.class);
				intent.putExtra("park", parkList.get(i));
				startActivity(intent);
			}
		}
	}

	@Override
	public void onMapClick(LatLng arg0) {
		if (markerlst == null) {
			return;
		}
		for (int i = 0; i < markerlst.size(); i++) {
			if (markerlst.get(i).isInfoWindowShown()) {
				markerlst.get(i).hideInfoWindow();
			}
		}
	}

}
