/*
 * Shows a user's parking orders in two tabs, the current stop and the history. Each tab click, and
 * every resume, copies the card number and session from MyApplication and posts an order query to
 * one endpoint; the only difference between the two queries is a list flag. The async callbacks
 * parse the returned JSON and fill either the detail views or the history list. The current
 * order's id and number are written back to MyApplication, and its amount, converted from fen to a
 * yuan string, is handed to the pay screen. The inner adapter renders history rows and opens the
 * evaluation screen for rows whose tag is "1".
 */
package com.lorvario.zxznjt.list;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lorvario.zxznjt.MyApplication;
import com.lorvario.zxznjt.R;
import com.lorvario.zxznjt.bean.OrderlistsHistory;
import com.lorvario.zxznjt.utils.HttpUtil;
import com.lorvario.zxznjt.utils.ParamsUtils;
import com.lorvario.zxznjt.view.dialog.MyProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单管理
 */
public class Orderlists_Activity extends FragmentActivity implements
		View.OnClickListener {
	private TextView title;// 标题
	private Boolean isnowlist = false;
	private LinearLayout ll_back, lel_orderlists_isnowlist, lel_orderlists_nowlist,
			lel_orderlists_historylist;
	private TextView tev_orderlists_nowlist, tev_orderlists_historylist,
			tev_orderlists_stopcarname, tev_orderlists_stopcartime,
			tev_orderlists_stopcaraddress, tev_orderlists_stopcarpaytime,
			tev_orderlists_stopcarbaoan, tev_orderlists_tingchechangadress,
			tev_orderlists_money;
	private Button btn_orderlists_jiankongcar, btn_orderlists_pay;
	private ListView lsv_orderlists_historylist;

	/**
	 * Each request method replaces this before showing it, and the callbacks dismiss whatever
	 * instance the field holds when they run, which is the most recently created one.
	 */
	private MyProgressDialog myProgressDialog;
	/**
	 * cardnum and sessionValue are copied from MyApplication right before each request, so a
	 * changed login is picked up. paymoney holds the displayed yuan text sent to the pay screen,
	 * and getpaymoney is the working buffer for the fen-to-yuan conversion.
	 */
	private String cardnum, sessionValue,paymoney,getpaymoney;
	// 列表数据

	private List<OrderlistsHistory> orderhistorylist = new ArrayList<OrderlistsHistory>();
	/**
	 * Recreated on every successful history response over the same orderhistorylist instance,
	 * which the callback clears and refills first.
	 */
	private Orderlists_HistorylistAdapter historydapter;// 停车历史订单

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderlists);
		init();
	}

	private void init() {
		title = (TextView) findViewById(R.id.title_name);
		title.setText("订单管理");

		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(this);
		btn_orderlists_jiankongcar = (Button) findViewById(R.id.btn_orderlists_jiankongcar);
		btn_orderlists_jiankongcar.setOnClickListener(this);
		btn_orderlists_pay = (Button) findViewById(R.id.btn_orderlists_pay);
		btn_orderlists_pay.setOnClickListener(this);
		//初始化
		lel_orderlists_isnowlist = (LinearLayout)findViewById(R.id.lel_orderlists_isnowlist);
		lel_orderlists_nowlist = (LinearLayout) findViewById(R.id.lel_orderlists_nowlist);
		// The detail panel stays hidden until a current-order response with at least one entry
		// arrives.
		lel_orderlists_nowlist.setVisibility(View.GONE);
		lel_orderlists_historylist = (LinearLayout) findViewById(R.id.lel_orderlists_historylist);
		tev_orderlists_nowlist = (TextView) findViewById(R.id.tev_orderlists_nowlist);
		tev_orderlists_historylist = (TextView) findViewById(R.id.tev_orderlists_historylist);
		tev_orderlists_nowlist.setOnClickListener(this);
		tev_orderlists_historylist.setOnClickListener(this);
		lsv_orderlists_historylist = (ListView) findViewById(R.id.lsv_orderlists_historylist);
		
		tev_orderlists_stopcarname = (TextView) findViewById(R.id.tev_orderlists_stopcarname);
		tev_orderlists_stopcartime = (TextView) findViewById(R.id.tev_orderlists_stopcartime);
		tev_orderlists_stopcaraddress = (TextView) findViewById(R.id.tev_orderlists_stopcaraddress);
		tev_orderlists_stopcarpaytime = (TextView) findViewById(R.id.tev_orderlists_stopcarpaytime);
		tev_orderlists_stopcarbaoan = (TextView) findViewById(R.id.tev_orderlists_stopcarbaoan);
		tev_orderlists_tingchechangadress = (TextView) findViewById(R.id.tev_orderlists_tingchechangadress);
		tev_orderlists_money = (TextView) findViewById(R.id.tev_orderlists_money);
		
		
		// A red-dot variant of the tab background is used while MyApplication.isPingjia is set;
		// opening the history tab clears that flag.
		if(MyApplication.isPingjia){
			lel_orderlists_isnowlist.setBackgroundResource(R.drawable.erjixuanzekuang_one_hongdian);
		}else{
			lel_orderlists_isnowlist.setBackgroundResource(R.drawable.erjixuanzekuang_one);
		}
		
		//设置网络请求
		cardnum = MyApplication.cardnum;
		sessionValue = MyApplication.sessionValue;
		orderlists_nowlist(cardnum, sessionValue);
		myProgressDialog.dismiss();
		
		// The connectivity check only warns with a toast; it does not stop the request already
		// sent above.
		ConnectivityManager mConnectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = mConnectivity.getActiveNetworkInfo();
		if (info == null || !info.isAvailable()) {
			Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
		} 
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			this.finish();
			break;
		case R.id.lel_orderlists_isnowlist://切换底层背景图
			if (isnowlist) {
				lel_orderlists_isnowlist.setBackgroundResource(R.drawable.erjixuanzekuang_one);
				tev_orderlists_nowlist.setTextColor(getResources().getColor(R.color.White));
				tev_orderlists_historylist.setTextColor(getResources().getColor(R.color.black));
				lel_orderlists_nowlist.setVisibility(View.VISIBLE);
				lel_orderlists_historylist.setVisibility(View.GONE);
				cardnum = MyApplication.cardnum;
				sessionValue = MyApplication.sessionValue;
				orderlists_nowlist(cardnum, sessionValue);
				isnowlist = false;
			} else {
				lel_orderlists_isnowlist.setBackgroundResource(R.drawable.erjixuanzekuang_two);
				tev_orderlists_nowlist.setTextColor(getResources().getColor(R.color.black));
				tev_orderlists_historylist.setTextColor(getResources().getColor(R.color.White));
				lel_orderlists_nowlist.setVisibility(View.GONE);
				lel_orderlists_historylist.setVisibility(View.VISIBLE);
				MyApplication.isPingjia = false;
				cardnum = MyApplication.cardnum;
				sessionValue = MyApplication.sessionValue;
				orderlists_historylist(cardnum, sessionValue);
				isnowlist = true;
			}
			break;
		// Hides the history panel but leaves the detail panel to the response handler, which shows
		// it only when an order exists.
		case R.id.tev_orderlists_nowlist://当前停车
			//切换底层背景图
			lel_orderlists_isnowlist.setBackgroundResource(R.drawable.erjixuanzekuang_one);
			tev_orderlists_nowlist.setTextColor(getResources().getColor(R.color.White));
			tev_orderlists_historylist.setTextColor(getResources().getColor(R.color.black));
			lel_orderlists_historylist.setVisibility(View.GONE);
			
			//网络请求数据
			cardnum = MyApplication.cardnum;
			sessionValue = MyApplication.sessionValue;
			orderlists_nowlist(cardnum, sessionValue);
			break;
		case R.id.tev_orderlists_historylist:
			//切换底层背景图
			lel_orderlists_isnowlist.setBackgroundResource(R.drawable.erjixuanzekuang_two);
			tev_orderlists_nowlist.setTextColor(getResources().getColor(R.color.black));
			tev_orderlists_historylist.setTextColor(getResources().getColor(R.color.White));
			lel_orderlists_nowlist.setVisibility(View.GONE);
			// Clears the flag behind the red-dot tab background once the history tab has been
			// opened.
			MyApplication.isPingjia = false;
			//网络请求数据
			cardnum = MyApplication.cardnum;
			sessionValue = MyApplication.sessionValue;
			orderlists_historylist(cardnum, sessionValue);
			break;
		case R.id.btn_orderlists_jiankongcar:
			Toast.makeText(this, "敬请期待", Toast.LENGTH_SHORT).show();
			break;
		case R.id.btn_orderlists_pay:
			// Reads the already converted yuan text, e.g. "12.34", straight from the view, so it
			// is whatever the last current-order response displayed.
			paymoney = tev_orderlists_money.getText().toString();
			//点击跳转
			Intent intent = new Intent(Orderlists_Activity.this,Orderlists_Pay_Activity.class);
			intent.putExtra("paymoney", paymoney);
			startActivity(intent);
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and reports the key as consumed; any other key returns false
		// without calling the superclass.
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			flag = true;
		}
		return flag;
	}
	@Override
	public void onResume() {
		super.onResume();
		//是否有网络
		ConnectivityManager mConnectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = mConnectivity.getActiveNetworkInfo();
		if (info == null || !info.isAvailable()) {
			Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
		} 
		
		//网络请求数据
		cardnum = MyApplication.cardnum;
		sessionValue = MyApplication.sessionValue;
		orderlists_nowlist(cardnum, sessionValue);
	}
	
	/**停车订单
	 * @param cardnum
	 * @param sessionValue
	 */
	private void orderlists_nowlist(String cardnum, String sessionValue) {
		// Each call creates and shows a new progress dialog; both callbacks dismiss it before
		// doing anything else.
		myProgressDialog = new MyProgressDialog(this);
		myProgressDialog.show();
		String url = "http://203.0.113.40:7008/ego/api/stopweb";
		RequestParams params = ParamsUtils.getLoginJson("demo_user", "PASSWORD_PLACEHOLDER");		
		System.out.println("params==" + params.toString());
		System.out.println("cardnum==" + cardnum);
		
		// The third argument "0" selects the current order; the history request sends "1" and is
		// otherwise built the same way.
		HttpUtil.getInstance()
				.getHttpUtils()
				.send(HttpRequest.HttpMethod.POST,
						url,
						ParamsUtils.getOrderMsgJosn(cardnum, sessionValue,
								"0"),
						new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException exception,
									String result) {
								System.out.println("HttpException==" + exception);
								System.out.println("Failure result" + result);
								if (myProgressDialog != null) {
									myProgressDialog.dismiss();
								}
								// On failure the toast shows the raw failure text from the HTTP
								// layer, and the detail views keep their previous content.
								Toast.makeText(Orderlists_Activity.this, result, Toast.LENGTH_SHORT)
										.show();
							}

							@Override
							public void onSuccess(ResponseInfo<String> result) {
								System.out.println("Success result"
										+ result.result);
								if (myProgressDialog != null) {
									myProgressDialog.dismiss();
								}
								JSONObject jsonObject;
								try {
									jsonObject = new JSONObject(result.result);
									String returnCode = jsonObject
											.getString("returnCode");
									System.out.println("xb  xbreturnCode=="
											+ returnCode);
									// Any returnCode other than "00" is handled like an empty
									// list: the panel is hidden and a no-order toast is shown.
									if (returnCode.equals("00")) {
										JSONArray jsonArray = jsonObject.getJSONArray("define62");
										System.out.println("xb orderlists_nowlist  jsonArray.length()=="+jsonArray.length());
										int jslength = jsonArray.length();
										if(jslength==0){
											lel_orderlists_nowlist.setVisibility(View.GONE);
											Toast.makeText(Orderlists_Activity.this, "当前无停车信息", Toast.LENGTH_SHORT).show();
										}else{
											// Every entry overwrites the same views and
											// MyApplication fields, so with several entries the
											// last one is what stays displayed and stored.
											for (int i = 0; i < jsonArray.length(); i++) {
												lel_orderlists_nowlist.setVisibility(View.VISIBLE);
												JSONObject child = jsonArray.getJSONObject(i);// 遍历
												tev_orderlists_stopcarname.setText(child.getString("parkinglotName"));
												tev_orderlists_stopcartime.setText(child.getString("carInTime"));
												tev_orderlists_stopcaraddress.setText(child.getString("parkingLotPosition"));
												tev_orderlists_stopcarpaytime.setText(child.getString("workingTimeInterval"));
												tev_orderlists_stopcarbaoan.setText(child.getString("operatorName"));
												tev_orderlists_tingchechangadress.setText(child.getString("parkinglotAddress"));
												
												// orderId and orderNo go into application-wide
												// fields, where they remain after this screen
												// closes.
												MyApplication.orderId = child.getString("orderId");
												MyApplication.orderNo = child.getString("orderNo");
												
												// 金额以分为单位，转换为元
												getpaymoney = child.getString("amount");
												// amount is an integer string in fen, and its last
												// two digits become the fraction. For example,
												// "1234" gives "12.34", "50" gives "0.50" and "5"
												// gives "0.05". The result is only text; no numeric
												// parsing happens.
												if(getpaymoney.length()>2){
													getpaymoney = getpaymoney.substring(0, getpaymoney.length()-2)+"."+getpaymoney.substring(getpaymoney.length()-2, getpaymoney.length());
												}else if(getpaymoney.length()==2){
													getpaymoney = "0."+getpaymoney;
												}else if(getpaymoney.length()==1){
													getpaymoney = "0.0"+getpaymoney;
												}
												
												tev_orderlists_money.setText(getpaymoney);
												
												MyApplication.orderId = child.getString("orderId");
												MyApplication.orderNo = child.getString("orderNo");
											}
										}
									} else {
										lel_orderlists_nowlist.setVisibility(View.GONE);
										Toast.makeText(Orderlists_Activity.this, "当前无停车信息", Toast.LENGTH_SHORT).show();
									}
								} catch (JSONException e) {
									e.printStackTrace();
									// A malformed response or a missing key (getString throws for
									// absent keys) hides the detail panel instead of leaving
									// earlier values on screen.
									lel_orderlists_nowlist.setVisibility(View.GONE);
								}
							}
						});
	}

	
	/**停车历史订单
	 * @param cardnum
	 * @param sessionValue
	 */
	private void orderlists_historylist(String cardnum, String sessionValue) {
		myProgressDialog = new MyProgressDialog(this);
		myProgressDialog.show();
		String url = "http://203.0.113.40:7008/ego/api/stopweb";
		RequestParams params = ParamsUtils.getLoginJson("demo_user", "PASSWORD_PLACEHOLDER");		
		System.out.println("params==" + params.toString());
		System.out.println("cardnum==" + cardnum);
		
		HttpUtil.getInstance()
				.getHttpUtils()
				.send(HttpRequest.HttpMethod.POST, url,
						ParamsUtils.getOrderMsgJosn(cardnum, sessionValue,
								"1"),
						new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException exception,
									String result) {
								System.out.println("HttpException==" + exception);
								System.out.println("Failure result" + result);
								if (myProgressDialog != null) {
									myProgressDialog.dismiss();
								}
								Toast.makeText(Orderlists_Activity.this, result, Toast.LENGTH_SHORT)
										.show();
							}

							@Override
							public void onSuccess(ResponseInfo<String> result) {
								System.out.println("Success result"
										+ result.result);

								if (myProgressDialog != null) {
									myProgressDialog.dismiss();
								}
								
								JSONObject jsonObject;
								try {
									jsonObject = new JSONObject(result.result);
									String returnCode = jsonObject.getString("returnCode");
									System.out.println("xb  xbreturnCode=="+ returnCode);
									// The list is emptied before the returnCode check, so data
									// from the previous history response never survives into this
									// one.
									orderhistorylist.clear();
									if (returnCode.equals("00")) {
										// evalueText is only logged, but getString throws if the
										// key is absent, which jumps to the catch and skips
										// building the list.
										String evalueText = jsonObject.getString("evalueText");
										System.out.println("xb  Orderlists_Activity  evalueText=="+ evalueText);
										JSONArray jsonArray = jsonObject.getJSONArray("define62");
										System.out.println("xb orderlists_historylist  jsonArray.length()=="+jsonArray.length());
										
										int jslength = jsonArray.length();
										if(jslength==0){
											lel_orderlists_historylist.setVisibility(View.GONE);
											Toast.makeText(Orderlists_Activity.this,"暂无历史信息", Toast.LENGTH_SHORT).show();
										}else{
											lel_orderlists_historylist.setVisibility(View.VISIBLE);
											for (int i = 0; i < jsonArray.length(); i++) {
												JSONObject child = jsonArray.getJSONObject(i);// 遍历
												OrderlistsHistory orderhistory = new OrderlistsHistory();
												orderhistory.setCarInTime(child.getString("carInTime"));//入场时间
												orderhistory.setParkinglotName(child.getString("parkinglotName"));//停车场名
												orderhistory.setParkinglotAddress(child.getString("parkinglotAddress"));//停车场地址
												orderhistory.setOrderTag(child.getString("orderTag"));//评价标签
												orderhistory.setOrderId(child.getString("orderId"));//订单id
												orderhistorylist.add(orderhistory);
											}
											// A new adapter is bound each time over the shared
											// list, the same object this callback just refilled.
											historydapter = new Orderlists_HistorylistAdapter(Orderlists_Activity.this,orderhistorylist);
											lsv_orderlists_historylist.setAdapter(historydapter);
										}
									} else {
										lel_orderlists_historylist.setVisibility(View.GONE);
										Toast.makeText(Orderlists_Activity.this,"暂无历史信息", Toast.LENGTH_SHORT).show();
									}
								} catch (JSONException e) {
									// Parse errors are only logged here; the history panel keeps
									// whatever visibility it had.
									e.printStackTrace();
								}
							}
						});

	}

	/**
	 * Adapts the shared history list to rows. Count and items are read straight from that list, so
	 * they reflect any later change to it the next time the ListView asks.
	 */
	class Orderlists_HistorylistAdapter extends BaseAdapter {
		/**
		 * 列表数据
		 */
		List<OrderlistsHistory> listItems = null;
		/**
		 * 上下文
		 */
		private Context context;
		// 页面上文本框
		String tev_orderlists_historylist_stopcarname,
				tev_orderlists_historylist_stopcartime,
				tev_orderlists_historylist_tingchechangadress;
		String orderTag,orderId;
		private LayoutInflater inflater;
		int pos;

		public Orderlists_HistorylistAdapter(Context context,
				List<OrderlistsHistory> listItems) {
			super();
			// The inflater comes from the enclosing activity, not from the context argument.
			inflater = LayoutInflater.from(Orderlists_Activity.this);
			this.listItems = listItems;
			this.context = context;
		}

		@Override
		public int getCount() {
			return listItems.size();
		}

		@Override
		public Object getItem(int position) {
			return listItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id.
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup arg2) {
			// Inflates a new row per call and fills it from the bean at this position; pos,
			// orderTag and orderId are overwritten on every call, so they hold only the last row
			// rendered.
			pos = position;
			View itemView = inflater.inflate(
					R.layout.orderlists_historylist_item, null);
			TextView tev_orderlists_historylist_stopcartime = (TextView) itemView
					.findViewById(R.id.tev_orderlists_historylist_stopcartime);
			TextView tev_orderlists_historylist_stopcarname = (TextView) itemView
					.findViewById(R.id.tev_orderlists_historylist_stopcarname);
			TextView tev_orderlists_historylist_tingchechangadress = (TextView) itemView
					.findViewById(R.id.tev_orderlists_historylist_tingchechangadress);
			Button btn_orderlists_historylist_pingjia = (Button) itemView
					.findViewById(R.id.btn_orderlists_historylist_pingjia);
			OrderlistsHistory bean = (OrderlistsHistory)getItem(position);

			tev_orderlists_historylist_stopcartime.setText(bean.getCarInTime());
			tev_orderlists_historylist_stopcarname.setText(bean.getParkinglotName());
			tev_orderlists_historylist_tingchechangadress.setText(bean.getParkinglotAddress());
			orderTag = bean.getOrderTag();
			orderId = bean.getOrderId();
			// The click handler captures this final local, because the orderId field changes with
			// every later row that gets bound.
			final String itemOrderId = bean.getOrderId();
			System.out.println("orderTag =="+orderTag);
			// Only tag "1" shows the evaluate button; any other value hides it, so the button
			// never appears for rows with a different tag.
			if(orderTag.equals("1")){// 显示评价按钮，跳转评价页面
				btn_orderlists_historylist_pingjia.setVisibility(View.VISIBLE);
				btn_orderlists_historylist_pingjia.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(Orderlists_Activity.this,Orderlists_Chechangpingjia_Activity.class);
						intent.putExtra("orderId", itemOrderId);
						startActivity(intent);
						// The list finishes after opening the evaluation screen, so going back
						// from there does not return to it.
						Orderlists_Activity.this.finish();
					}
				});
			}else{// 不显示评价按钮
				btn_orderlists_historylist_pingjia.setVisibility(View.GONE);
			}
			return itemView;
		}
	}
}
