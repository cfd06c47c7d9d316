/*
 * Looks up traffic violation records for a plate number. The form is prefilled from shared
 * MyApplication values, jianxie turns the chosen province into a short code, and chosecity posts
 * that code and fills citylist. Choosing a city, or the default city that panduancity sets, copies
 * that city's code and engine and frame-number requirement flags into MyApplication, and onResume
 * copies them back and rewrites the input hints. The query button checks the form, posts it with
 * city_code, and on returnCode "00" fills wzjllist and switches to the list panel through
 * Weizhang, which wz records so the back control can return to the form.
 */
package com.lorvario.zxznjt.personalcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lorvario.zxznjt.MyApplication;
import com.lorvario.zxznjt.R;
import com.lorvario.zxznjt.bean.GetCity;
import com.lorvario.zxznjt.bean.WeiZhangJiLu;
import com.lorvario.zxznjt.utils.HttpUtil;
import com.lorvario.zxznjt.utils.ParamsUtils;
import com.lorvario.zxznjt.utils.dialog.Effectstype;
import com.lorvario.zxznjt.utils.dialog.NiftyDialogBuilder;
import com.lorvario.zxznjt.view.WheelView;
import com.lorvario.zxznjt.view.dialog.MyProgressDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心--违章记录
 * 
 */
public class Personal_WeizhangChaxun_Activity extends FragmentActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private TextView title;
	private LinearLayout ll_back;

	/**
	 * Form inputs; their text is read only when the query button is pressed.
	 */
	private EditText edt_weizhangjilu_carID;
	private Button btn_weizhangjilu_chooseshengfen;
	private Button btn_weizhangjilu_choosecity;
	private EditText edt_weizhangjilu_fadongjihao;
	private EditText edt_weizhangjilu_chejiahao;
	private Button btn_weizhangjilu_chaxun;
	/**
	 * Wheel pickers, looked up anew from the dialog's layout each time a dialog opens.
	 */
	private WheelView lsv_wzjl_province, lsv_wzjl_city;
	private ChooseProvinceAdapter provinceadapter;
	private ChooseCityAdapter cityadapter;

	private TextView tev_personal_weizhangjilu_carnum;
	private ListView lsv_personal_weizhangjilu;
	private WeizhangchaxunAdapter wzcxdapter;
	/**
	 * Records from the latest successful query; cleared and refilled in place, and handed by
	 * reference to each new list adapter.
	 */
	private List<WeiZhangJiLu> wzjllist = new ArrayList<WeiZhangJiLu>();

	/**
	 * Form panel and result list panel; Weizhang keeps exactly one of them visible.
	 */
	private RelativeLayout rel_weizhangjilu;
	private LinearLayout lel_weizhangjilu_liebiao;

	/**
	 * Snapshots of the form taken when the query runs; city_code is replaced from MyApplication in
	 * onResume.
	 */
	private String cardnum, fadongjihao, chejiahao, city_code = "", chooseshengfen, choosecity;

	/**
	 * Shared by both requests; each request replaces it, and each callback dismisses whatever
	 * instance it holds when the response arrives.
	 */
	private MyProgressDialog myProgressDialog;

	/**
	 * Selected rows for the two selection adapters; -1 matches no position, so every row draws
	 * unchecked until they change.
	 */
	private int pos = -1, poscity = -1;

	/**
	 * Requirement values for the selected city, copied in onResume: engine and classa are "0" when
	 * the number is optional, and engineno and classno give how many trailing characters are
	 * needed, with "0" meaning the whole number.
	 */
	private String engine = "", engineno = "", classa = "", classno = "";

	/**
	 * Which panel is showing: "0" form, "1" result list. Only Weizhang writes it.
	 */
	private String wz = "0";

	/**
	 * Short province code set by jianxie and sent by chosecity; it stays empty until a recognised
	 * province name is seen.
	 */
	private String province = "";

	private List<String> provinceList = new ArrayList<String>();

	/**
	 * Cities of the current province from the last successful chosecity response; it stays empty
	 * until then, which is what the city button checks.
	 */
	private List<GetCity> citylist;

	/**
	 * Hint mode for onResume: "1" clears both hints, "2" shows the selected city's requirements.
	 */
	private String ischoose = "1";

	private Double Longitude, Latitude;

	/**
	 * True after panduancity picked the default city itself; while true, onResume leaves the city
	 * button alone instead of overwriting it with MyApplication.city, which is still empty at that
	 * point.
	 */
	private boolean ismoren = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_weizhangjilu);

		// All view lookups and the first city request happen in init, so the layout must be set
		// first.
		init();

	}

	private void init() {
		title = (TextView) findViewById(R.id.title_name);
		title.setText("违章记录");
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(this);

		edt_weizhangjilu_carID = (EditText) findViewById(R.id.edt_weizhangjilu_carID);
		btn_weizhangjilu_chooseshengfen = (Button) findViewById(R.id.btn_weizhangjilu_chooseshengfen);
		btn_weizhangjilu_chooseshengfen.setOnClickListener(this);
		btn_weizhangjilu_choosecity = (Button) findViewById(R.id.btn_weizhangjilu_choosecity);
		btn_weizhangjilu_choosecity.setOnClickListener(this);

		edt_weizhangjilu_fadongjihao = (EditText) findViewById(R.id.edt_weizhangjilu_fadongjihao);
		edt_weizhangjilu_chejiahao = (EditText) findViewById(R.id.edt_weizhangjilu_chejiahao);
		btn_weizhangjilu_chaxun = (Button) findViewById(R.id.btn_weizhangjilu_chaxun);
		btn_weizhangjilu_chaxun.setOnClickListener(this);

		edt_weizhangjilu_carID.setText(MyApplication.cardnum);
		btn_weizhangjilu_chooseshengfen.setText(MyApplication.province);
		btn_weizhangjilu_choosecity.setText(MyApplication.city);

		// Created before chosecity runs, because its response clears and fills this list and the
		// city button reads its size meanwhile.
		citylist = new ArrayList<GetCity>();

		tev_personal_weizhangjilu_carnum = (TextView) findViewById(R.id.tev_personal_weizhangjilu_carnum);
		lsv_personal_weizhangjilu = (ListView) findViewById(R.id.lsv_personal_weizhangjilu);
		rel_weizhangjilu = (RelativeLayout) findViewById(R.id.rel_weizhangjilu);
		lel_weizhangjilu_liebiao = (LinearLayout) findViewById(R.id.lel_weizhangjilu_liebiao);
		Longitude = MyApplication.Longitude;
		Latitude = MyApplication.Latitude;

		// jianxie must run before chosecity, because the request is built from the province code
		// it sets; with no recognised province the code stays empty.
		jianxie();
		chosecity();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			// On the list panel the back control only returns to the form; it closes the screen
			// only when the form is showing.
			if (wz.equals("0")) {
				finish();
			} else if (wz.equals("1")) {
				Weizhang("0");
			}
			break;
		case R.id.btn_weizhangjilu_chooseshengfen:
			dialogchooseprovince(v);
			break;
		case R.id.btn_weizhangjilu_choosecity:
			// An empty citylist means no city response has arrived yet, so the city wheel would
			// have nothing to show.
			int i = citylist.size();
			if (i == 0) {
				Toast.makeText(this, "请先选择省份", Toast.LENGTH_SHORT).show();
			} else {
				dialogchoosecity(v);
			}
			break;
		case R.id.btn_weizhangjilu_chaxun:
			// The province and city texts are read here but not sent; the query is keyed by
			// city_code and the three typed values.
			cardnum = edt_weizhangjilu_carID.getText().toString();
			chooseshengfen = btn_weizhangjilu_chooseshengfen.getText().toString();
			choosecity = btn_weizhangjilu_choosecity.getText().toString();
			fadongjihao = edt_weizhangjilu_fadongjihao.getText().toString();
			chejiahao = edt_weizhangjilu_chejiahao.getText().toString();

			int carnumsize = cardnum.length();

			// Checks run in order and stop at the first failure: empty plate, a plate under five
			// characters (for example "AB12", length 4, fails), then the engine or frame number
			// when the selected city's flag is "1".
			if (cardnum == null || "".equals(cardnum)) {
				Toast.makeText(this, "请输入车牌号码", Toast.LENGTH_SHORT).show();
			} else if (carnumsize < 5) {
				Toast.makeText(this, "请输入正确的车牌号码", Toast.LENGTH_SHORT).show();
			} else if (engine.equals("1") && fadongjihao.equals("")) {
				Toast.makeText(this, "请输入发动机号", Toast.LENGTH_SHORT).show();
			} else if (classa.equals("1") && chejiahao.equals("")) {
				Toast.makeText(this, "请输入车架号", Toast.LENGTH_SHORT).show();
			} else {
				// Stored so the list header shows the plate that was queried, even if the field is
				// edited later.
				MyApplication.cardsearchnum = cardnum;
				myProgressDialog = new MyProgressDialog(Personal_WeizhangChaxun_Activity.this);
				myProgressDialog.show();

				// The request body is built by ParamsUtils from city_code and the typed values;
				// the form stays on screen until a response arrives.
				HttpUtil.getInstance()
						.getHttpUtils()
						.send(HttpRequest.HttpMethod.POST,
								"http://203.0.113.40:7008/ego/api/stopweb",
								ParamsUtils.getWeizhangjiluJosn(city_code, cardnum, fadongjihao, chejiahao),
								new RequestCallBack<String>() {

									// Network or HTTP failure: hide the progress dialog and show
									// the message text passed to the callback.
									@Override
									public void onFailure(HttpException error, String msg) {

										System.out.println("HttpException==" + error);
										System.out.println("Failure result" + msg);
										if (myProgressDialog != null)
											myProgressDialog.dismiss();
										Toast.makeText(Personal_WeizhangChaxun_Activity.this, msg, Toast.LENGTH_SHORT)
												.show();
									}

									@Override
									public void onSuccess(ResponseInfo<String> responseInfo) {

										System.out.println("Success result" + responseInfo.result);

										if (myProgressDialog != null)
											myProgressDialog.dismiss();

										// Only returnCode "00" counts as success. Any other code
										// shows a hint to check the plate and numbers. A malformed
										// body or missing key is only printed, and the form stays
										// as it was.
										try {
											JSONObject jsonObject = new JSONObject(responseInfo.result);
											String returnCode = jsonObject.getString("returnCode");
											System.out.println("xb  xbreturnCode==" + returnCode);

											if (returnCode.equals("00")) {
												// Cleared only on success, so a rejected query keeps
												// the previous results.
												wzjllist.clear();

												// evalueText is only logged, but getString still
												// throws if the key is absent, which ends parsing
												// through the catch.
												String evalueText = jsonObject.getString("evalueText");
												System.out.println("xb  Orderlists_Activity  evalueText==" + evalueText);

												JSONArray jsonArray = jsonObject.getJSONArray("wzArray");
												// Every field is read with getString, so one record
												// missing a key ends the loop, and the partial list
												// is never shown.
												for (int i = 0; i < jsonArray.length(); i++) {
													JSONObject child = jsonArray.getJSONObject(i);
													WeiZhangJiLu wzjl = new WeiZhangJiLu();
													wzjl.setDate(child.getString("date"));
													wzjl.setArea(child.getString("area"));
													wzjl.setAct(child.getString("act"));
													wzjl.setFen(child.getString("fen"));
													wzjl.setMoney(child.getString("money"));
													wzjl.setHandled(child.getString("handled"));
													wzjllist.add(wzjl);
												}

												tev_personal_weizhangjilu_carnum.setText(MyApplication.cardsearchnum);

												// The panel switches before the adapter is attached;
												// a new adapter wraps the same wzjllist each time.
												Weizhang("1");

												wzcxdapter = new WeizhangchaxunAdapter(Personal_WeizhangChaxun_Activity.this,
														wzjllist);
												lsv_personal_weizhangjilu.setAdapter(wzcxdapter);

											} else {
												Toast.makeText(Personal_WeizhangChaxun_Activity.this, "请输入正确车牌号、发动机号或车架号",
														Toast.LENGTH_SHORT).show();
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}

									}
								});
			}
			break;
		default:
			break;
		}
	}

	// Defaults the city to the province's capital and takes over its query requirements
	private void panduancity(String sheng) {
		// Both the short name and the name with its province or city suffix are accepted; an
		// unlisted name leaves the city button's text unchanged.
		if (sheng.equals("北京") || sheng.equals("北京市")) {
			btn_weizhangjilu_choosecity.setText("北京");
		} else if (sheng.equals("上海") || sheng.equals("上海市")) {
			btn_weizhangjilu_choosecity.setText("上海");
		} else if (sheng.equals("浙江") || sheng.equals("浙江省")) {
			btn_weizhangjilu_choosecity.setText("杭州");
		} else if (sheng.equals("福建") || sheng.equals("福建省")) {
			btn_weizhangjilu_choosecity.setText("厦门");
		} else if (sheng.equals("吉林") || sheng.equals("吉林省")) {
			btn_weizhangjilu_choosecity.setText("长春");
		} else if (sheng.equals("辽宁") || sheng.equals("辽宁省")) {
			btn_weizhangjilu_choosecity.setText("沈阳");
		} else if (sheng.equals("山东") || sheng.equals("山东省")) {
			btn_weizhangjilu_choosecity.setText("济南");
		} else if (sheng.equals("河南") || sheng.equals("河南省")) {
			btn_weizhangjilu_choosecity.setText("郑州");
		} else if (sheng.equals("江苏") || sheng.equals("江苏省")) {
			btn_weizhangjilu_choosecity.setText("南京");
		} else if (sheng.equals("陕西") || sheng.equals("陕西省")) {
			btn_weizhangjilu_choosecity.setText("西安");
		} else if (sheng.equals("青海") || sheng.equals("青海省")) {
			btn_weizhangjilu_choosecity.setText("西宁");
		} else if (sheng.equals("广东") || sheng.equals("广东省")) {
			btn_weizhangjilu_choosecity.setText("广州");
		} else if (sheng.equals("湖北") || sheng.equals("湖北省")) {
			btn_weizhangjilu_choosecity.setText("武汉");
		} else if (sheng.equals("黑龙江") || sheng.equals("黑龙江省")) {
			btn_weizhangjilu_choosecity.setText("哈尔滨");
		} else if (sheng.equals("安徽") || sheng.equals("安徽省")) {
			btn_weizhangjilu_choosecity.setText("合肥");
		} else if (sheng.equals("云南") || sheng.equals("云南省")) {
			btn_weizhangjilu_choosecity.setText("昆明");
		} else if (sheng.equals("山西") || sheng.equals("山西省")) {
			btn_weizhangjilu_choosecity.setText("太原");
		} else if (sheng.equals("海南") || sheng.equals("海南省")) {
			btn_weizhangjilu_choosecity.setText("海口");
		} else if (sheng.equals("贵州") || sheng.equals("贵州省")) {
			btn_weizhangjilu_choosecity.setText("贵阳");
		} else if (sheng.equals("新疆") || sheng.equals("新疆省")) {
			btn_weizhangjilu_choosecity.setText("乌鲁木齐");
		} else if (sheng.equals("甘肃") || sheng.equals("甘肃省")) {
			btn_weizhangjilu_choosecity.setText("兰州");
		} else if (sheng.equals("宁夏") || sheng.equals("宁夏省")) {
			btn_weizhangjilu_choosecity.setText("银川");
		} else if (sheng.equals("西藏") || sheng.equals("西藏省")) {
			btn_weizhangjilu_choosecity.setText("拉萨");
		} else if (sheng.equals("重庆") || sheng.equals("重庆市")) {
			btn_weizhangjilu_choosecity.setText("重庆");
		} else if (sheng.equals("广西") || sheng.equals("广西省")) {
			btn_weizhangjilu_choosecity.setText("南宁");
		}
		// The suffix 市 is removed before matching against citylist names, so "北京市" becomes "北京".
		String cityName = btn_weizhangjilu_choosecity.getText().toString().replace("市", "");
		System.out.println("cityName===" + cityName);
		// Every matching entry is applied. If nothing matches, MyApplication keeps the previous
		// city's code and flags.
		for (int j = 0; j < citylist.size(); j++) {

			if (cityName.equals(citylist.get(j).getCity_name())) {
				System.out.println("cityName    getCity_name==" + citylist.get(j).getCity_name());

				MyApplication.city_code = citylist.get(j).getCity_code();
				System.out.println("cityName   MyApplication.city_code===" + MyApplication.city_code);

				MyApplication.engine = citylist.get(j).getEngine();
				MyApplication.engineno = citylist.get(j).getEngineno();
				MyApplication.classa = citylist.get(j).getClassa();
				MyApplication.classno = citylist.get(j).getClassno();

				// ismoren stops onResume from replacing the default city text with the emptied
				// MyApplication.city; ischoose "2" makes it show this city's hints.
				ismoren = true;

				ischoose = "2";
				// Called directly so the new values are copied into the fields and the hints are
				// redrawn right away.
				onResume();
			}
		}

	}

	/**
	 * Opens a dialog with a wheel of 25 province names; each selection stores the province,
	 * recodes it and requests its cities.
	 */
	private void dialogchooseprovince(View v) {
		final NiftyDialogBuilder dialogBuilder = new NiftyDialogBuilder(Personal_WeizhangChaxun_Activity.this,
				R.style.dialog_untran);
		dialogBuilder.withTitle(getString(R.string.personal_wzjl_chooseprovince_title))
				.withTitleColor(getResources().getColor(R.color.font_color_black)).withMessage(null)
				.withMessageColor(getResources().getColor(R.color.font_color_black)).isCancelableOnTouchOutside(true)
				.withDuration(200).withEffect(Effectstype.Flipv).withButton2Text("")
				.setCustomView(R.layout.personal_weizhangjilu_choose_province, v.getContext())
				.setButton2Click(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialogBuilder.dismiss();
					}
				}).show();

		// Names here must match the branches of jianxie and panduancity, or no code and no default
		// city are set.
		String[] chooseprovince = { "北京", "上海", "浙江", "福建", "吉林", "辽宁", "山东", "河南", "江苏", "陕西", "青海", "广东", "湖北",
				"黑龙江", "安徽", "云南", "山西", "海南", "贵州", "新疆", "甘肃", "宁夏", "西藏", "重庆", "广西" };

		lsv_wzjl_province = (WheelView) dialogBuilder.findViewById(R.id.lsv_wzjl_province);
		lsv_wzjl_province.setOffset(1);
		lsv_wzjl_province.setItems(Arrays.asList(chooseprovince));
		lsv_wzjl_province.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, String item) {
				Log.d("Personal_WeizhangChaxun_Activity", "selectedIndex: " + selectedIndex + ", item: " + item);
				btn_weizhangjilu_chooseshengfen.setText(item);
				MyApplication.province = item;
				// Clearing the city makes chosecity's response fall back to panduancity to choose
				// the capital.
				MyApplication.city = "";
				System.out.println("xb MyApplication.province==" + MyApplication.province);
				// The order matters: jianxie sets the code that chosecity sends.
				jianxie();
				System.out.println("xb jianxie province==" + province);
				chosecity();
				// This runs against the citylist still held from the previous province, because
				// chosecity's response comes later; the response calls panduancity again once the
				// new cities are in.
				panduancity(MyApplication.province);
			}
		});
	}

	/**
	 * Row adapter over province names. A row whose position equals pos is drawn checked and also
	 * applies that province.
	 */
	class ChooseProvinceAdapter extends BaseAdapter {

		private LayoutInflater inflater = LayoutInflater.from(Personal_WeizhangChaxun_Activity.this);
		private Context context;
		private List<String> listItems = null;

		public ChooseProvinceAdapter(Context context, List<String> listItems) {
			this.context = context;
			this.listItems = listItems;
		}

		@Override
		public int getCount() {
			return listItems.size();
		}

		@Override
		public Object getItem(int position) {
			return listItems.size();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = inflater.inflate(R.layout.personal_weizhangjilu_choose_province_item, null);
			final TextView tev_wzjl_choose = (TextView) view.findViewById(R.id.tev_wzjl_choose);
			final ImageView img_wzjl_choose = (ImageView) view.findViewById(R.id.img_wzjl_choose);

			tev_wzjl_choose.setText(listItems.get(position).toString());
			// The selection is applied while the row is drawn, so each time the checked row is
			// bound, the province is stored, recoded and its cities requested again.
			if (pos == position) {
				img_wzjl_choose.setBackgroundResource(R.drawable.checkbox_select_checked);
				MyApplication.province = listItems.get(position).toString();
				MyApplication.city = "";
				System.out.println("xb MyApplication.province==" + MyApplication.province);
				jianxie();
				System.out.println("xb jianxie province==" + province);
				chosecity();
				ischoose = "1";
				onResume();
			} else {
				img_wzjl_choose.setBackgroundResource(R.drawable.checkbox_select_unchecked);
			}

			return view;
		}

	}

	/**
	 * Shows the names in citylist, in the same order, in a wheel dialog; choosing one resolves its
	 * code and requirement flags.
	 */
	private void dialogchoosecity(View v) {
		final NiftyDialogBuilder dialogBuilder = new NiftyDialogBuilder(Personal_WeizhangChaxun_Activity.this,
				R.style.dialog_untran);
		dialogBuilder.withTitle(getString(R.string.personal_wzjl_chooseprovince_title))
				.withTitleColor(getResources().getColor(R.color.font_color_black)).withMessage(null)
				.withMessageColor(getResources().getColor(R.color.font_color_black)).isCancelableOnTouchOutside(true)
				.withDuration(200).withEffect(Effectstype.Flipv).withButton2Text("")
				.setCustomView(R.layout.personal_weizhangjilu_choose_city, v.getContext())
				.setButton2Click(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialogBuilder.dismiss();
					}
				}).show();

		System.out.println("xb  citylist" + citylist.size());
		List<String> chengshiliebiao = new ArrayList<String>();
		for (int i = 0; i < citylist.size(); i++) {
			chengshiliebiao.add(citylist.get(i).getCity_name().toString());
		}

		lsv_wzjl_city = (WheelView) dialogBuilder.findViewById(R.id.lsv_wzjl_city);
		lsv_wzjl_city.setOffset(1);
		lsv_wzjl_city.setItems(chengshiliebiao);
		lsv_wzjl_city.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, String item) {
				Log.d("Personal_WeizhangChaxun_Activity", "selectedIndex: " + selectedIndex + ", item: " + item);
				btn_weizhangjilu_choosecity.setText(item);
				MyApplication.city = item;
				System.out.println("xb MyApplication.city==" + MyApplication.city);

				// Matching is by name, not by selectedIndex; if a name appears twice, the last
				// matching entry's values remain.
				String cityName = MyApplication.city.replace("市", "");
				System.out.println("cityName===" + cityName);
				for (int j = 0; j < citylist.size(); j++) {

					if (cityName.equals(citylist.get(j).getCity_name())) {

						MyApplication.city_code = citylist.get(j).getCity_code();
						System.out.println("cityName   MyApplication.city_code===" + MyApplication.city_code);

						MyApplication.engine = citylist.get(j).getEngine();
						MyApplication.engineno = citylist.get(j).getEngineno();
						MyApplication.classa = citylist.get(j).getClassa();
						MyApplication.classno = citylist.get(j).getClassno();

						ischoose = "2";
						// A user choice clears ismoren, so onResume again copies
						// MyApplication.city onto the button.
						ismoren = false;
						onResume();
					}
				}
			}
		});

	}

	// Maps the chosen province to the short code the server expects
	private void jianxie() {

		// Reads MyApplication.province rather than the button, so callers must store the province
		// there first.
		chooseshengfen = MyApplication.province;

		// An unrecognised name leaves province at its previous value, so the next city request
		// reuses the old code.
		if (chooseshengfen.equals("北京") || chooseshengfen.equals("北京市")) {
			province = "BJ";
		} else if (chooseshengfen.equals("上海") || chooseshengfen.equals("上海市")) {
			province = "SH";
		} else if (chooseshengfen.equals("浙江") || chooseshengfen.equals("浙江省")) {
			province = "ZJ";
		} else if (chooseshengfen.equals("福建") || chooseshengfen.equals("福建省")) {
			province = "FJ";
		} else if (chooseshengfen.equals("吉林") || chooseshengfen.equals("吉林省")) {
			province = "JL";
		} else if (chooseshengfen.equals("辽宁") || chooseshengfen.equals("辽宁省")) {
			province = "Ln";
		} else if (chooseshengfen.equals("山东") || chooseshengfen.equals("山东省")) {
			province = "SD";
		} else if (chooseshengfen.equals("河南") || chooseshengfen.equals("河南省")) {
			province = "HN";
		} else if (chooseshengfen.equals("江苏") || chooseshengfen.equals("江苏省")) {
			province = "JS";
		} else if (chooseshengfen.equals("陕西") || chooseshengfen.equals("陕西省")) {
			province = "SX";
		} else if (chooseshengfen.equals("青海") || chooseshengfen.equals("青海省")) {
			province = "QH";
		} else if (chooseshengfen.equals("广东") || chooseshengfen.equals("广东省")) {
			province = "GD";
		} else if (chooseshengfen.equals("湖北") || chooseshengfen.equals("湖北省")) {
			province = "FB";
		} else if (chooseshengfen.equals("黑龙江") || chooseshengfen.equals("黑龙江省")) {
			province = "HLJ";
		} else if (chooseshengfen.equals("安徽") || chooseshengfen.equals("安徽省")) {
			province = "AH";
		} else if (chooseshengfen.equals("云南") || chooseshengfen.equals("云南省")) {
			province = "YN";
		} else if (chooseshengfen.equals("山西") || chooseshengfen.equals("山西省")) {
			province = "XS";
		} else if (chooseshengfen.equals("海南") || chooseshengfen.equals("海南省")) {
			province = "HAN";
		} else if (chooseshengfen.equals("贵州") || chooseshengfen.equals("贵州省")) {
			province = "GZ";
		} else if (chooseshengfen.equals("新疆") || chooseshengfen.equals("新疆省")) {
			province = "XJ";
		} else if (chooseshengfen.equals("甘肃") || chooseshengfen.equals("甘肃省")) {
			province = "GS";
		} else if (chooseshengfen.equals("宁夏") || chooseshengfen.equals("宁夏省")) {
			province = "NX";
		} else if (chooseshengfen.equals("西藏") || chooseshengfen.equals("西藏省")) {
			province = "XZ";
		} else if (chooseshengfen.equals("重庆") || chooseshengfen.equals("重庆市")) {
			province = "CQ";
		} else if (chooseshengfen.equals("广西") || chooseshengfen.equals("广西省")) {
			province = "GX";
		}
	}

	/**
	 * Fetches the cities for the code in province, rebuilds citylist, then matches the stored city
	 * against it again.
	 */
	private void chosecity() {
		myProgressDialog = new MyProgressDialog(Personal_WeizhangChaxun_Activity.this);
		myProgressDialog.show();

		HttpUtil.getInstance()
				.getHttpUtils()
				.send(HttpRequest.HttpMethod.POST, "http://203.0.113.40:7008/ego/api/stopweb",
						ParamsUtils.getCityJosn(province),
						new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException error, String msg) {

								System.out.println("HttpException==" + error);
								System.out.println("Failure result" + msg);
								if (myProgressDialog != null)
									myProgressDialog.dismiss();
								Toast.makeText(Personal_WeizhangChaxun_Activity.this, msg, Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {

								System.out.println("Success result" + responseInfo.result);

								if (myProgressDialog != null)
									myProgressDialog.dismiss();

								try {
									JSONObject jsonObject = new JSONObject(responseInfo.result);
									String returnCode = jsonObject.getString("returnCode");
									System.out.println("xb  xbreturnCode==" + returnCode);

									// Any other returnCode keeps the old citylist and changes
									// nothing else.
									if (returnCode.equals("00")) {
										citylist.clear();

										// Read as a string only for logging; the same key is
										// parsed as an array next.
										String cityArray = jsonObject.getString("cityArray");
										System.out.println("xb  Orderlists_Activity  cityArray==" + cityArray);

										JSONArray jsonArray = jsonObject.getJSONArray("cityArray");

										// The response groups cities under cityArray entries, each
										// with its own citys array; all groups are merged into one
										// citylist.
										for (int i = 0; i < jsonArray.length(); i++) {

											JSONArray citys = jsonArray.getJSONObject(i).getJSONArray("citys");
											for (int j = 0; j < citys.length(); j++) {
												JSONObject jo = citys.getJSONObject(j);
												GetCity getcity = new GetCity();

												getcity.setCity_name(jo.getString("city_name"));
												getcity.setCity_code(jo.getString("city_code"));
												getcity.setAbbr(jo.getString("abbr"));
												getcity.setEngine(jo.getString("engine"));
												getcity.setEngineno(jo.getString("engineno"));
												getcity.setClassa(jo.getString("classa"));
												getcity.setClassno(jo.getString("classno"));
												citylist.add(getcity);
											}

											// This match runs after each group is added and scans
											// the whole list so far, so an earlier match can be
											// applied again; the last matching entry decides.
											String cityName = MyApplication.city.replace("市", "");
											System.out.println("cityName===" + cityName);
											for (int j = 0; j < citylist.size(); j++) {

												if (cityName.equals(citylist.get(j).getCity_name())) {

													MyApplication.city_code = citylist.get(j).getCity_code();
													System.out.println("cityName   MyApplication.city_code===" + MyApplication.city_code);

													MyApplication.engine = citylist.get(j).getEngine();
													MyApplication.engineno = citylist.get(j).getEngineno();
													MyApplication.classa = citylist.get(j).getClassa();
													MyApplication.classno = citylist.get(j).getClassno();
													// A matched stored city restores its code and hints;
													// ismoren false lets onResume show
													// MyApplication.city.
													ischoose = "2";
													ismoren = false;
													onResume();
												}
											}

											System.out.println("xb  citylist.size()==" + citylist.size());
										}
										// With no stored city, as right after a province change,
										// panduancity picks the default capital from the new list.
										if ("".equals(MyApplication.city))
											panduancity(MyApplication.province);

									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
	}

	/**
	 * Row adapter over GetCity entries; a row whose position equals poscity is drawn checked and
	 * sets MyApplication.city.
	 */
	class ChooseCityAdapter extends BaseAdapter {

		private LayoutInflater inflater = LayoutInflater.from(Personal_WeizhangChaxun_Activity.this);
		private Context context;
		private List<GetCity> listItems = null;

		public ChooseCityAdapter(Context context, List<GetCity> listItems) {
			this.context = context;
			this.listItems = listItems;
		}

		@Override
		public int getCount() {
			return listItems.size();
		}

		@Override
		public Object getItem(int position) {
			return listItems.size();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = inflater.inflate(R.layout.personal_weizhangjilu_choose_province_item, null);
			final TextView tev_wzjl_choose = (TextView) view.findViewById(R.id.tev_wzjl_choose);
			final ImageView img_wzjl_choose = (ImageView) view.findViewById(R.id.img_wzjl_choose);

			final GetCity bean = listItems.get(position);
			tev_wzjl_choose.setText(bean.getCity_name());

			// These values are written for every row drawn, not only the checked one, so after a
			// pass MyApplication holds the last drawn row's code and flags.
			MyApplication.engine = bean.getEngine();
			MyApplication.engineno = bean.getEngineno();
			MyApplication.classa = bean.getClassa();
			MyApplication.classno = bean.getClassno();
			MyApplication.city_code = bean.getCity_code();

			if (poscity == position) {
				img_wzjl_choose.setBackgroundResource(R.drawable.checkbox_select_checked);
				MyApplication.city = bean.getCity_name();
				System.out.println("xb MyApplication.city==" + MyApplication.city);
				ischoose = "2";
				onResume();
			} else {
				img_wzjl_choose.setBackgroundResource(R.drawable.checkbox_select_unchecked);
			}

			return view;
		}

	}

	/**
	 * Draws one row per violation record and opens the detail screen for the row tapped.
	 */
	class WeizhangchaxunAdapter extends BaseAdapter {

		List<WeiZhangJiLu> listItems = null;
		private LayoutInflater inflater = LayoutInflater.from(Personal_WeizhangChaxun_Activity.this);
		private Context context;
		String handle, wztime, wzyuanyin, wzaddress, wzmoney, wzfen;

		public WeizhangchaxunAdapter(Context context, List<WeiZhangJiLu> listItems) {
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = inflater.inflate(R.layout.personal_weizhangjilu_item, null);

			final TextView tev_personal_wzjl_item_wztime = (TextView) view
					.findViewById(R.id.tev_personal_wzjl_item_wztime);
			final TextView tev_personal_wzjl_item_wzzhuangtai = (TextView) view
					.findViewById(R.id.tev_personal_wzjl_item_wzzhuangtai);
			final TextView tev_personal_wzjl_item_wzaddress = (TextView) view
					.findViewById(R.id.tev_personal_wzjl_item_wzaddress);
			final TextView tev_personal_wzjl_item_wzmoney = (TextView) view
					.findViewById(R.id.tev_personal_wzjl_item_wzmoney);
			final TextView tev_personal_wzjl_item_wzfen = (TextView) view.findViewById(R.id.tev_personal_wzjl_item_wzfen);
			final LinearLayout lel_personal_wzjl_item = (LinearLayout) view.findViewById(R.id.lel_personal_wzjl_item);
			final WeiZhangJiLu bean = (WeiZhangJiLu) getItem(position);
			tev_personal_wzjl_item_wztime.setText(bean.getDate());
			tev_personal_wzjl_item_wzaddress.setText(bean.getArea());
			tev_personal_wzjl_item_wzmoney.setText(bean.getMoney());
			tev_personal_wzjl_item_wzfen.setText(bean.getFen());
			handle = bean.getHandled();
			// handled "1" shows processed and "0" unprocessed; any other value leaves the status
			// text as the layout defines it.
			if (handle.equals("1")) {
				tev_personal_wzjl_item_wzzhuangtai.setText("已处理");
				tev_personal_wzjl_item_wzzhuangtai.setTextColor(getResources().getColor(R.color.yichuli));
			} else if (handle.equals("0")) {
				tev_personal_wzjl_item_wzzhuangtai.setText("未处理");
				tev_personal_wzjl_item_wzzhuangtai.setTextColor(getResources().getColor(R.color.weichuli));
			}

			wztime = tev_personal_wzjl_item_wztime.getText().toString();
			wzaddress = tev_personal_wzjl_item_wzaddress.getText().toString();
			wzyuanyin = bean.getAct();
			wzmoney = tev_personal_wzjl_item_wzmoney.getText().toString();
			wzfen = tev_personal_wzjl_item_wzfen.getText().toString();

			lel_personal_wzjl_item.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Extras are read from listItems by position when the row is tapped, so they
					// match the list's content at that moment.
					Intent intent = new Intent(Personal_WeizhangChaxun_Activity.this,
							Personal_WeizhangChaxun_Xiangqing_Activity.class);
					intent.putExtra("wztime", listItems.get(position).getDate());
					intent.putExtra("handle", listItems.get(position).getHandled());
					intent.putExtra("wzaddress", listItems.get(position).getArea());
					intent.putExtra("wzyuanyin", listItems.get(position).getAct());
					intent.putExtra("wzmoney", listItems.get(position).getMoney());
					intent.putExtra("wzfen", listItems.get(position).getFen());
					startActivity(intent);
				}
			});

			return view;
		}
	}

	/**
	 * Shows the same missing-number hints as the query button, using the values last read from the
	 * form; nothing is sent.
	 */
	private void panduan() {
		if (engine.equals("1") && fadongjihao.equals("")) {
			Toast.makeText(this, "请输入发动机号", Toast.LENGTH_SHORT).show();
		} else if (classa.equals("1") && chejiahao.equals("")) {
			Toast.makeText(this, "请输入车架号", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {

	}

	/**
	 * Copies the selected city's code and flags from MyApplication into fields and refreshes the
	 * form. The system calls it, and so does every city selection.
	 */
	@Override
	public void onResume() {
		super.onResume();

		engine = MyApplication.engine;
		engineno = MyApplication.engineno;
		classa = MyApplication.classa;
		classno = MyApplication.classno;
		city_code = MyApplication.city_code;
		// Reapplies the list panel's visibility when the list was showing.
		if (wz.equals("1")) {
			Weizhang("1");
		}
		if (ismoren == false) {
			btn_weizhangjilu_choosecity.setText(MyApplication.city);
		}
		btn_weizhangjilu_chooseshengfen.setText(MyApplication.province);

		if (ischoose.equals("2")) {

			// Example: engine "1" with engineno "6" asks for the last 6 engine characters;
			// engineno "0" asks for the whole number, and engine "0" marks the field optional. The
			// frame number follows the same pattern with classa and classno.
			if (engine.equals("0")) {
				edt_weizhangjilu_fadongjihao.setHint("请输入发动机号（可选）");
			} else {
				if (engineno.equals("0")) {
					edt_weizhangjilu_fadongjihao.setHint("需要输入全部发动机号");
				} else {
					edt_weizhangjilu_fadongjihao.setHint("需要发动机后" + engineno + "位");
				}
			}
			if (classa.equals("0")) {
				edt_weizhangjilu_chejiahao.setHint("请输入车架号（可选）");
			} else {
				if (classno.equals("0")) {
					edt_weizhangjilu_chejiahao.setHint("需要输入全部车架号");
				} else {
					edt_weizhangjilu_chejiahao.setHint("需要车架号后" + classno + "位");
				}
			}
		} else if (ischoose.equals("1")) {
			edt_weizhangjilu_fadongjihao.setHint("");
			edt_weizhangjilu_chejiahao.setHint("");
		}

	}

	/**
	 * "0" shows the form and "1" the result list, and the choice is recorded in wz; any other
	 * argument changes nothing.
	 */
	public void Weizhang(String weizhang) {

		if (weizhang.equals("0")) {
			rel_weizhangjilu.setVisibility(View.VISIBLE);
			lel_weizhangjilu_liebiao.setVisibility(View.GONE);
			wz = "0";

		} else if (weizhang.equals("1")) {
			rel_weizhangjilu.setVisibility(View.GONE);
			lel_weizhangjilu_liebiao.setVisibility(View.VISIBLE);
			wz = "1";

		}

	}
}
