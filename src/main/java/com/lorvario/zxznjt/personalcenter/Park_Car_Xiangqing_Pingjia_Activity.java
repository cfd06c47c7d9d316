/*
 * Lists the reviews for the parking lot whose ID arrives as the "parkId" Intent extra. init wires
 * the title and back button, then calls parking_pingjia, which shows a progress dialog and POSTs a
 * request that ParamsUtils builds from that ID. Both callbacks dismiss the dialog. On success, the
 * response's returnCode decides between hiding the list and filling it from the define62 array
 * through ParkCarXiangqing_Pingjia_ListAdapter. Each row shows entry time, lot name and address,
 * plus a review button that opens Orderlists_Chechangpingjia_Activity with that row's order ID
 * when orderTag is "1".
 */
package com.lorvario.zxznjt.personalcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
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
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lorvario.zxznjt.R;
import com.lorvario.zxznjt.bean.ChechangHistoryPingjia;
import com.lorvario.zxznjt.bean.OrderlistsHistory;
import com.lorvario.zxznjt.list.Orderlists_Chechangpingjia_Activity;
import com.lorvario.zxznjt.utils.HttpUtil;
import com.lorvario.zxznjt.utils.ParamsUtils;
import com.lorvario.zxznjt.view.dialog.MyProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 车场评价
 * 
 */
public class Park_Car_Xiangqing_Pingjia_Activity extends FragmentActivity
		implements View.OnClickListener {

	private TextView title;
	private LinearLayout ll_back;
	private MyProgressDialog myProgressDialog;

	private ListView lsv_parking_details_pingjia;
	/**
	 * The list only grows: each successful response appends its rows and nothing clears it.
	 */
	private List<ChechangHistoryPingjia> pingjialist = new ArrayList<ChechangHistoryPingjia>();

	private ParkCarXiangqing_Pingjia_ListAdapter pingjiadapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.parking_details_information_pingjia);
		init();
	}

	private void init() {
		title = (TextView) findViewById(R.id.title_name);
		title.setText("车场评价");

		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(this);
		lsv_parking_details_pingjia = (ListView) findViewById(R.id.lsv_parking_details_pingjia);

		parking_pingjia();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	private void parking_pingjia() {

		// The dialog stays up until onFailure or onSuccess dismisses it.
		myProgressDialog = new MyProgressDialog(this);
		myProgressDialog.show();

		HttpUtil.getInstance()
				.getHttpUtils()
				.send(HttpRequest.HttpMethod.POST,
						"http://203.0.113.40:7008/ego/api/stopweb",
						ParamsUtils.getTingchechangLocalPingjiaJosn("2", getIntent().getStringExtra("parkId")),
						new RequestCallBack<String>() {
							@Override
							public void onFailure(HttpException error,
									String msg) {
								System.out.println("HttpException==" + error);
								System.out.println("Failure result" + msg);

								// On failure the message supplied by the HTTP library is shown as
								// a toast after the dialog closes.
								if (myProgressDialog != null) {
									myProgressDialog.dismiss();

								}

								// 加载失败时，做的操作
								Toast.makeText(
										Park_Car_Xiangqing_Pingjia_Activity.this,
										msg, Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onSuccess(ResponseInfo<String> arg0) {

								System.out.println("Success result" + arg0.result);

								if (myProgressDialog != null) {
									myProgressDialog.dismiss();
								}
								JSONObject jsonObject;
								try {
									// A body that is not JSON or has no returnCode throws
									// JSONException, which the catch below only prints. The dialog
									// is already dismissed, so the screen keeps an empty list.
									jsonObject = new JSONObject(arg0.result);
									String returnCode = jsonObject
											.getString("returnCode");
									System.out.println("xb  xbreturnCode=="
											+ returnCode);

									// returnCode "00" fills the list with the rows of define62. Any
									// other code hides it and shows a "no reviews" toast.
									if (!returnCode.equals("00")) {
										lsv_parking_details_pingjia
												.setVisibility(View.GONE);
										Toast.makeText(
												Park_Car_Xiangqing_Pingjia_Activity.this,
												"暂无评价", Toast.LENGTH_SHORT)
												.show();
									} else {
										JSONArray jsonArray = jsonObject.getJSONArray("define62");
										// Each element must carry all five keys, because getString
										// throws on a missing one. That jumps to the catch before
										// the adapter is set, so none of the parsed rows is shown.
										for (int i = 0; i < jsonArray.length(); i++) {
											JSONObject child = jsonArray.getJSONObject(i);
											ChechangHistoryPingjia pingjia = new ChechangHistoryPingjia();
											pingjia.setCarInTime(child.getString("carInTime"));
											pingjia.setParkinglotName(child.getString("parkinglotName"));
											pingjia.setParkinglotAddress(child.getString("parkinglotAddress"));
											pingjia.setOrderTag(child.getString("orderTag"));
											pingjia.setOrderId(child.getString("orderId"));
											pingjialist.add(pingjia);
										}
										// Each successful response builds a new adapter over the
										// same shared list.
										pingjiadapter = new ParkCarXiangqing_Pingjia_ListAdapter(Park_Car_Xiangqing_Pingjia_Activity.this, pingjialist);
										lsv_parking_details_pingjia.setAdapter(pingjiadapter);
									}
								} catch (JSONException e) {
									e.printStackTrace();

								}

							}

						});

	}

	/**
	 * Inflates a fresh row on every getView call instead of reusing convertView. The pos, orderTag
	 * and orderId fields are overwritten on each call, so they hold only the last row bound.
	 */
	class ParkCarXiangqing_Pingjia_ListAdapter extends BaseAdapter {
		List<ChechangHistoryPingjia> listItems = null;

		int pos;
		String orderTag, orderId;
		String tev_orderlists_historylist_stopcartime,tev_orderlists_historylist_stopcarname,tev_orderlists_historylist_tingchechangadress;

		private LayoutInflater inflater;
		private Context context;

		public ParkCarXiangqing_Pingjia_ListAdapter(Context context,
				List<ChechangHistoryPingjia> listItems) {
			inflater = LayoutInflater
					.from(Park_Car_Xiangqing_Pingjia_Activity.this);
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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			pos = position;
			View view = inflater.inflate(
					R.layout.orderlists_historylist_item, null);
			TextView tev_orderlists_historylist_stopcartime = (TextView) view
					.findViewById(R.id.tev_orderlists_historylist_stopcartime);
			TextView tev_orderlists_historylist_stopcarname = (TextView) view
					.findViewById(R.id.tev_orderlists_historylist_stopcarname);
			TextView tev_orderlists_historylist_tingchechangadress = (TextView) view
					.findViewById(R.id.tev_orderlists_historylist_tingchechangadress);
			Button btn_orderlists_historylist_pingjia = (Button) view
					.findViewById(R.id.btn_orderlists_historylist_pingjia);

			OrderlistsHistory bean = (OrderlistsHistory) this.getItem(position);
			tev_orderlists_historylist_stopcartime.setText(bean.getCarInTime());
			tev_orderlists_historylist_stopcarname.setText(bean.getParkinglotName());
			tev_orderlists_historylist_tingchechangadress.setText(bean.getParkinglotAddress());
			orderTag = bean.getOrderTag();
			orderId = bean.getOrderId();
			// 每行按钮使用该行自己的订单号
			final String itemOrderId = orderId;
			System.out.println("orderTag ==" + orderTag);
			// Only orderTag "1" shows and wires the review button; any other value hides it.
			// equals is called on the tag, so it must not be null.
			if (orderTag.equals("1")) {
				btn_orderlists_historylist_pingjia.setVisibility(View.VISIBLE);
				btn_orderlists_historylist_pingjia
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(
										Park_Car_Xiangqing_Pingjia_Activity.this,
										Orderlists_Chechangpingjia_Activity.class);
								// The listener reads the captured local rather than the orderId
								// field, which later getView calls overwrite.
								intent.putExtra("orderId", itemOrderId);
								startActivity(intent);

							}
						});

			} else {
				btn_orderlists_historylist_pingjia.setVisibility(View.GONE);
			}

			return view;
		}

	}

}
