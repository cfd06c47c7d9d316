/*
 * Shows the details of one parking lot, passed in the launching Intent under "park", and offers
 * navigation, reviews and a phone placeholder. onCreate reads the ParkingDetails before init,
 * because init fills every view from it; onClick dispatches the back, phone, navigate and review
 * taps. Navigation builds one start point from the app's stored location and one end point from
 * the lot's coordinates. It registers this activity as the AMapNavi listener and requests a
 * driving route while a progress dialog shows. The success and failure callbacks dismiss the
 * dialog, and success opens SimpleNaviActivity; onDestroy removes the listener and stops the
 * speech started in onCreate.
 */
package com.lorvario.zxznjt.personalcenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.lorvario.zxznjt.MyApplication;
import com.lorvario.zxznjt.R;
import com.lorvario.zxznjt.bean.ParkingDetails;
import com.lorvario.zxznjt.navi.SimpleNaviActivity;
import com.lorvario.zxznjt.navi.TTSController;
import com.lorvario.zxznjt.utils.Utils;
import com.lorvario.zxznjt.view.dialog.MyProgressDialog;

import java.util.ArrayList;

/**
 * 车场详情
 */
public class Park_Car_Xiangqing_Activity extends FragmentActivity implements
		View.OnClickListener,AMapNaviListener {

	private TextView title;
	private LinearLayout ll_back;
	private TextView tev_parking_details_inf_kcw, tev_parking_details_inf_distance;
	private ImageView img_parking_details_inf_cctp;
	private TextView tev_parking_details_inf_address,
			tev_parking_details_inf_baitian_price,
			tev_parking_details_inf_yejian_price, tev_parking_details_inf_ccfl;
	private Button btn_parking_details_inf_daohang,btn_parking_details_inf_pingjia;

	private LinearLayout lel_parking_details_inf_dianhua;

	/**
	 * Must be present before init runs, since every displayed value and the navigation end point
	 * come from it.
	 */
	private ParkingDetails parkDetails; // 传递过来的车场详情

	/**
	 * The "0" defaults are always overwritten in init by the lot's day and night prices.
	 */
	private String baitian_price = "0", yewan_price = "0";
	
	
	private NaviLatLng mNaviStart;
	private NaviLatLng mNaviEnd;
	private MyProgressDialog myProgressDialog;
	/**
	 * navi clears and refills these lists on every tap, so each list holds exactly one point and
	 * every request is a single start-to-end route.
	 */
	private ArrayList <NaviLatLng> mStartPoints = new ArrayList<NaviLatLng>();
	private ArrayList <NaviLatLng>mEndPoints = new ArrayList<NaviLatLng>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.parking_details_information);

		parkDetails = (ParkingDetails) getIntent().getSerializableExtra("park");
		
		init();

		// Speech started here is stopped in onDestroy.
		TTSController.getInstance(this).startSpeaking();
		
	}

	private void init() {
		//标题栏
		title = (TextView) findViewById(R.id.title_name);
		String ccname = parkDetails.getParkName();
		// Names longer than ten characters are cut to their first ten plus "...", so a
		// 14-character name shows as 13 characters. Names of ten or fewer characters are shown
		// whole.
		if (ccname.length()>10) {
			ccname = ccname.substring(0, 10)+"...";
		}else{
			ccname = parkDetails.getParkName();
		}
		title.setText(ccname);
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(this);
		
		//空车位/总车位
		tev_parking_details_inf_kcw = (TextView) findViewById(R.id.tev_parking_details_inf_kcw);
		// Shows free spaces over total spaces, e.g. a KCW of 12 and a ZCW of 80 display as
		// "12/80".
		tev_parking_details_inf_kcw.setText(parkDetails.getKCW()+"/"+parkDetails.getZCW());
		//距离
		tev_parking_details_inf_distance = (TextView) findViewById(R.id.tev_parking_details_inf_distance);
		// The lot's coordinates are strings parsed with Double.parseDouble, so a non-numeric value
		// throws here and stops init before the later views are filled.
		tev_parking_details_inf_distance.setText("距离约"+Utils.getDistance(Double.parseDouble(parkDetails.getLat()), Double.parseDouble(parkDetails.getLon()))+"千米");
		
		//车场图片
		img_parking_details_inf_cctp = (ImageView) findViewById(R.id.img_parking_details_inf_cctp);
		
		
		//停车场地址
		tev_parking_details_inf_address = (TextView) findViewById(R.id.tev_parking_details_inf_address);
		tev_parking_details_inf_address.setText(parkDetails.getCCDZ());
		
		//白天价格
		tev_parking_details_inf_baitian_price = (TextView) findViewById(R.id.tev_parking_details_inf_baitian_price);
		baitian_price = parkDetails.getBTTCJG();
		// An empty day price shows "暂不提供" instead of a blank; equals is called on the price
		// itself, so it must not be null.
		if (baitian_price.equals("")) {
			tev_parking_details_inf_baitian_price.setText("暂不提供");
		}else {
			tev_parking_details_inf_baitian_price.setText(baitian_price);
		}
		
		//夜晚价格
		tev_parking_details_inf_yejian_price = (TextView) findViewById(R.id.tev_parking_details_inf_yejian_price);
		yewan_price = parkDetails.getWSTCJG();
		// The night price follows the same empty-string rule as the day price.
		if (yewan_price.equals("")) {
			tev_parking_details_inf_yejian_price.setText("暂不提供");
		}else {
			tev_parking_details_inf_yejian_price.setText(yewan_price);
		}
		
		//车场分类		
		tev_parking_details_inf_ccfl = (TextView) findViewById(R.id.tev_parking_details_inf_ccfl);
		
		// Unlike the prices, the category read is wrapped in try, so both an empty category and
		// any exception fall back to the same default label.
		try {
			String ccflString = parkDetails.getCCFL();
			
			if (ccflString.equals("")) {
				tev_parking_details_inf_ccfl.setText("车场类型:封闭停车场");
			}else {
				tev_parking_details_inf_ccfl.setText("车场类型:"+ccflString);
			}
			
		} catch (Exception e) {
			tev_parking_details_inf_ccfl.setText("车场类型:封闭停车场");
			
		}
		
		
		
		//导航
		btn_parking_details_inf_daohang = (Button) findViewById(R.id.btn_parking_details_inf_daohang);
		btn_parking_details_inf_daohang.setOnClickListener(this);
		
		
		//评价
		btn_parking_details_inf_pingjia = (Button) findViewById(R.id.btn_parking_details_inf_pingjia);
		btn_parking_details_inf_pingjia.setOnClickListener(this);
		
		
		//电话
		lel_parking_details_inf_dianhua = (LinearLayout) findViewById(R.id.lel_parking_details_inf_dianhua);
		lel_parking_details_inf_dianhua.setOnClickListener(this);

	}

	// 加载图片
	public void initImageLoaderConfiguration(String uri, ImageView mImageView) {
		// 取得窗口属性
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);

		// 窗口的宽度
		int screenWidth = wm.getDefaultDisplay().getWidth();

		// 窗口高度
		int screenHeight = wm.getDefaultDisplay().getHeight();
		// ImageLoading
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(
				this)
				.memoryCacheExtraOptions(screenWidth, screenHeight)
				.discCacheExtraOptions(screenWidth, screenWidth,
						Bitmap.CompressFormat.JPEG, 100, null).build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(configuration);

		// The configuration passed to init just above sizes the memory cache to the window and the
		// disc cache to a square of the window width, saved as JPEG at quality 100.
		ImageLoader.getInstance().displayImage(uri, mImageView);
	}


	

	@Override
	public void onClick(View v) {
		// Only the four views registered in init reach this switch, and the phone row just shows a
		// toast.
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.lel_parking_details_inf_dianhua:
			
			
			Toast.makeText(this, "暂不提供电话服务", Toast.LENGTH_SHORT).show();
			break;
		case R.id.btn_parking_details_inf_daohang:		
	            navi();

			break;
		case R.id.btn_parking_details_inf_pingjia:
			// Passes the lot's ID as "parkId", which the review screen reads to build its request.
			startActivity(new Intent(this,Park_Car_Xiangqing_Pingjia_Activity.class).putExtra("parkId", parkDetails.getParkID()));
			break;

		default:
			break;
		}

	}
	
	
	
	
	
	private void navi() {
		// The start point is whatever MyApplication.Latitude and Longitude hold at the moment of
		// the tap.
		mNaviStart = new NaviLatLng(MyApplication.Latitude, MyApplication.Longitude);
		Double Latitude = Double.parseDouble(parkDetails.getLat());
		Double Longitude = Double.parseDouble(parkDetails.getLon());
		mNaviEnd = new NaviLatLng(Latitude, Longitude);
		// Clearing before adding keeps each list at one point across repeated taps.
		mStartPoints.clear();
		mEndPoints.clear();
		mStartPoints.add(mNaviStart);
		mEndPoints.add(mNaviEnd);
	
		// The listener is registered before calculateDriveRoute so the result callbacks reach this
		// activity; they also dismiss the dialog shown next.
		AMapNavi.getInstance(this).setAMapNaviListener(this);
		AMapNavi.getInstance(this).calculateDriveRoute(mStartPoints, mEndPoints, null,
				AMapNavi.DrivingDefault);
		// myProgressDialog holds the dialog from the latest tap, and that is the one the route
		// callbacks dismiss.
		myProgressDialog = new MyProgressDialog(this);
		myProgressDialog.show();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	/**
	 * The remaining listener callbacks have empty bodies; only the two route-calculation results
	 * are handled.
	 */
	@Override
	public void onArriveDestination() {
		
	}
	@Override
	public void onArrivedWayPoint(int arg0) {
		
	}
	@Override
	public void onCalculateRouteFailure(int arg0) {
		// The null check covers a result callback arriving when navi has not created a dialog in
		// this activity.
		if (myProgressDialog != null) {
			myProgressDialog.dismiss();
		}
	}
	@Override
	public void onCalculateRouteSuccess() {
		if (myProgressDialog != null) {
			myProgressDialog.dismiss();
		}
		// REORDER_TO_FRONT brings an existing SimpleNaviActivity forward instead of stacking a new
		// one; the bundle passes activityindex 2 and isemulator false.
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
	public void onNaviInfoUpdate(NaviInfo arg0) {
		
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
	protected void onDestroy() {
		super.onDestroy();
		// Removing the listener stops the AMapNavi instance from calling back into this finished
		// activity; stopSpeaking pairs with startSpeaking in onCreate.
		AMapNavi.getInstance(this).removeAMapNaviListener(this);
        TTSController.getInstance(this).stopSpeaking();

	}
	
	
	
}
