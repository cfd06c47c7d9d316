/*
 * Runs a place search screen. The search field is filled from the intent extras "edittext" and
 * "isyuyin". As the user types, it asks AMap Inputtips for name suggestions; when the field is
 * empty it shows past searches from MyApplication.ccNameHistory, newest first. Tapping a name
 * sends it to getLatlon, which starts an asynchronous GeocodeSearch and records the name in the
 * history. onGeocodeSearched then writes the first match's coordinates and the searched text into
 * MyApplication's static fields and finishes. The tip callbacks share listString and the
 * tcclistadapter field, so the latest successful response decides what the suggestion list shows.
 */
package com.lorvario.zxznjt.personalcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Inputtips.InputtipsListener;
import com.amap.api.services.help.Tip;
import com.lorvario.zxznjt.MyApplication;
import com.lorvario.zxznjt.R;
import com.lorvario.zxznjt.bean.CarMsg;
import com.lorvario.zxznjt.utils.dialog.Effectstype;
import com.lorvario.zxznjt.utils.dialog.NiftyDialogBuilder;
import com.lorvario.zxznjt.view.dialog.MyProgressDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The activity is its own click handler, the text watcher for the search field and the geocode
 * listener, so all of these callbacks arrive here on the one instance.
 */
public class Personal_Main_Search_Activity extends FragmentActivity
		implements
			OnClickListener,
			TextWatcher,
			OnGeocodeSearchListener {

	private EditText edv_appmain_search_yuyin;
	private ListView lsv_appmain_search_ccname;
	private ImageView img_appmain_search_yuyin;
	private ImageView img_appmain_search_shanchu;
	private TextView tev_appmain_search_ccname_delete_history;
	private List<CarMsg> carList = new ArrayList<CarMsg>();

	private String msg;
	private MapView mapView;
	private AMap aMap;

	private ListView lsv_appmain_search_ccname_history;

	private Button btn_personal_addcardnum_sure;
	private Button btn_personal_addcardnum_cancel;
	private MyProgressDialog myProgressDialog;

	private TingchechanglistAdapter tcclistadapter;

	private GeocodeSearch geocoderSearch;
	private String addressName;
	private boolean isSearched = false;
	/**
	 * Text last passed to getLatlon from a tap; on a successful geocode it is copied into
	 * MyApplication.neirong.
	 */
	private String neirong;
	private String edittext;
	private Double nrlat;
	private Double nrlon;
	/**
	 * Buffer for tip names shared by all three tip callbacks; each successful callback clears and
	 * refills this same list object before wrapping it in a new adapter.
	 */
	List<String> listString = new ArrayList<String>();
	/**
	 * Set when a row's arrow is tapped; the next drawn row whose text equals the field is coloured
	 * blue, and that clears the flag again.
	 */
	private boolean isFind = false;
	private LinearLayout lel_appmain_search_sousuo;
	/**
	 * Starts at -1 and is overwritten with the history size in init and onResume before any branch
	 * reads it.
	 */
	private int cchistorynamesize = -1;
	private boolean isyuyin = false;
	private ImageView img_appmain_search_yuyin_back;
	private Double xxlat;
	private Double xxlon;

	private LinearLayout lel_appmain_search_yuyin;
	/**
	 * Reversed copy of ccNameHistory used as the history list's data, so the global list keeps
	 * insertion order.
	 */
	private List<String> ccNameHistorydaoxu = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_mainactivity_search);

		mapView = (MapView) findViewById(R.id.map);
		// MapView has to receive the activity's lifecycle calls, starting with this one, before
		// init asks it for its AMap.
		mapView.onCreate(savedInstanceState);

		init();

	}

	/**
	 * Wires up the views, fills the field from the extras, then shows either voice-driven tips or
	 * the history list. Last, it creates the geocoder that getLatlon needs.
	 */
	private void init() {

		lel_appmain_search_yuyin = (LinearLayout) findViewById(R.id.lel_appmain_search_yuyin);

		img_appmain_search_yuyin_back = (ImageView) findViewById(R.id.img_appmain_search_yuyin_back);
		img_appmain_search_yuyin_back.setOnClickListener(this);
		edv_appmain_search_yuyin = (EditText) findViewById(R.id.edv_appmain_search_yuyin);
		edv_appmain_search_yuyin.addTextChangedListener(this);
		lsv_appmain_search_ccname = (ListView) findViewById(R.id.lsv_appmain_search_ccname);
		img_appmain_search_yuyin = (ImageView) findViewById(R.id.img_appmain_search_yuyin);
		img_appmain_search_yuyin.setOnClickListener(this);
		img_appmain_search_shanchu = (ImageView) findViewById(R.id.img_appmain_search_shanchu);
		img_appmain_search_shanchu.setOnClickListener(this);
		img_appmain_search_yuyin.setVisibility(View.VISIBLE);
		img_appmain_search_shanchu.setVisibility(View.GONE);

		lel_appmain_search_sousuo = (LinearLayout) findViewById(R.id.lel_appmain_search_sousuo);
		lel_appmain_search_sousuo.setVisibility(View.VISIBLE);

		tev_appmain_search_ccname_delete_history = (TextView) findViewById(R.id.tev_appmain_search_ccname_delete_history);
		tev_appmain_search_ccname_delete_history.setOnClickListener(this);

		lsv_appmain_search_ccname_history = (ListView) findViewById(R.id.lsv_appmain_search_ccname_history);

		// 倒序排列
		ccNameHistorydaoxu.clear();
		// Copy, then reverse, so the newest search is on top: a history of [a, b, c] is shown as
		// c, b, a.
		for (String ss : MyApplication.ccNameHistory) {
			ccNameHistorydaoxu.add(ss);
		}
		Collections.reverse(ccNameHistorydaoxu);
		// If reading the size throws, the value falls back to 0, which takes the branch that hides
		// the history views.
		try {
			cchistorynamesize = MyApplication.ccNameHistory.size();
		} catch (Exception e) {
			cchistorynamesize = 0;
		}

		try {
			// An intent without extras makes getExtras() return null; the resulting exception is
			// caught and the field starts empty.
			edittext = getIntent().getExtras().getString("edittext");
		} catch (Exception e) {
			edittext = "";
		}

		// setText fires onTextChanged and afterTextChanged, so tip requests for this text are
		// already sent during init.
		edv_appmain_search_yuyin.setText(edittext);

		try {
			isyuyin = getIntent().getExtras().getBoolean("isyuyin");
		} catch (Exception e) {
			isyuyin = false;
		}

		// When the voice flag is set, tips for the passed text replace the history view; otherwise
		// visibility depends on whether any history exists.
		if (isyuyin) {
			yuyin(edittext);
		} else {
			if (cchistorynamesize == 0) {

				System.out.println("aaaxaxaa 00  size==" + cchistorynamesize);

				tev_appmain_search_ccname_delete_history
						.setVisibility(View.GONE);
				lsv_appmain_search_ccname_history.setVisibility(View.GONE);
				lsv_appmain_search_ccname.setVisibility(View.GONE);

			} else {

				System.out.println("aaaxaxaa budengyu0  size==" + cchistorynamesize);
				tev_appmain_search_ccname_delete_history
						.setVisibility(View.VISIBLE);
				lsv_appmain_search_ccname_history.setVisibility(View.VISIBLE);
				lsv_appmain_search_ccname.setVisibility(View.GONE);

				// The adapter shows at most ten rows, so only the ten newest history entries
				// appear.
				tcclistadapter = new TingchechanglistAdapter(this,
						ccNameHistorydaoxu);
				lsv_appmain_search_ccname_history.setAdapter(tcclistadapter);
				tcclistadapter.notifyDataSetChanged();
			}
		}

		if (aMap == null) {
			aMap = mapView.getMap();
		}
		// The geocoder is created after setText. That is enough because only getLatlon uses it,
		// and getLatlon runs only from later taps.
		geocoderSearch = new GeocodeSearch(this);
		geocoderSearch.setOnGeocodeSearchListener(this);

	}

	/**
	 * Shows the tips list and requests suggestions for the given text. It is used when the screen
	 * opens with the voice flag.
	 */
	private void yuyin(String text) {
		System.out.println("yuyin");
		lsv_appmain_search_ccname.setVisibility(View.VISIBLE);
		// The trimmed text is captured so the callback can check that the field still holds the
		// same text when the response arrives.
		final String newText = text.trim();

		InputtipsListener tempListener = new InputtipsListener() {

			@Override
			public void onGetInputtips(List<Tip> tipList, int rCode) {
				// Only a successful response for the text now in the field replaces the tips, so
				// a late response to an earlier text is dropped. A failure while reading tips,
				// such as a null list, is swallowed and leaves whatever was added.
				if (rCode == 0 && newText.equals(edv_appmain_search_yuyin.getText().toString().trim())) {
					// Clearing is required because the previous adapter may still hold this same
					// list; without it, old names would stay ahead of the new ones.
					listString.clear();
					try {
						for (int i = 0; i < tipList.size(); i++) {
							listString.add(tipList.get(i).getName());
						}
					} catch (Exception e) {

					}

					// A new adapter is built over listString on every success, replacing whatever
					// the tcclistadapter field pointed to.
					tcclistadapter = new TingchechanglistAdapter(
							Personal_Main_Search_Activity.this, listString);
					lsv_appmain_search_ccname.setAdapter(tcclistadapter);
					tcclistadapter.notifyDataSetChanged();
				}
			}
		};
		Inputtips inputtips = new Inputtips(Personal_Main_Search_Activity.this,
				tempListener);
		try {
			// The request is asynchronous, and results arrive in tempListener; an AMapException
			// here is only printed.
			inputtips.requestInputtips(newText, "");
		} catch (AMapException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.img_appmain_search_yuyin_back :
				finish();
				break;
			case R.id.img_appmain_search_sousuo :
				neirong = edv_appmain_search_yuyin.getText().toString();
				if (!neirong.equals("")) {
					getLatlon(neirong);
				}
				break;
			case R.id.img_appmain_search_yuyin :
				// This activity finishes after starting the voice screen, so it is not left below
				// it on the back stack.
				startActivity(new Intent(Personal_Main_Search_Activity.this,
						Personal_Main_Search_Yuyin_Activity.class));
				finish();
				break;
			case R.id.img_appmain_search_shanchu :
				// Setting empty text also runs the watchers' empty branch, which brings back the
				// voice icon and the history views.
				edv_appmain_search_yuyin.setText("");
				lsv_appmain_search_ccname.setVisibility(View.GONE);
				break;

			case R.id.tev_appmain_search_ccname_delete_history :
				// Opens a confirm dialog with a custom layout; its two buttons are looked up in
				// that layout once show() has inflated it.
				final NiftyDialogBuilder dialogBuilder = new NiftyDialogBuilder(
						Personal_Main_Search_Activity.this,
						R.style.dialog_untran);
				dialogBuilder
						.withTitle(
								getString(R.string.personal_main_activity_cancelhistoryccname_title))
						.withTitleColor(
								getResources().getColor(R.color.font_color_black))
						.withMessage(null)
						.withMessageColor(
								getResources().getColor(R.color.font_color_black))
						.isCancelableOnTouchOutside(true).withDuration(200)
						.withEffect(Effectstype.Flipv)
						.setCustomView(R.layout.personal_cancel_historyccname,
								view.getContext()).show();
				btn_personal_addcardnum_sure = (Button) dialogBuilder
						.findViewById(R.id.btn_personal_addcardnum_sure);
				// A view keeps only its last click listener, so the anonymous listener set next is
				// the one that handles taps.
				btn_personal_addcardnum_sure.setOnClickListener(this);
				btn_personal_addcardnum_sure
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								// Both the global history and the reversed copy are emptied, then
								// onResume reruns the refresh; with size 0 and no voice flag, the
								// history list and delete link are hidden.
								MyApplication.ccNameHistory.clear();
								ccNameHistorydaoxu.clear();
								onResume();
								dialogBuilder.dismiss();

							}
						});
				btn_personal_addcardnum_cancel = (Button) dialogBuilder
						.findViewById(R.id.btn_personal_addcardnum_cancel);
				btn_personal_addcardnum_cancel.setOnClickListener(this);
				btn_personal_addcardnum_cancel
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								dialogBuilder.dismiss();

							}
						});
				break;

		}

	}

	/**
	 * 地理编码查询
	 * 
	 * @param name
	 *
	 */
	public void getLatlon(final String name) {
		// The progress dialog stays up until onGeocodeSearched dismisses it, whatever rCode comes
		// back.
		myProgressDialog = new MyProgressDialog(Personal_Main_Search_Activity.this);
		myProgressDialog.show();
		GeocodeQuery query = new GeocodeQuery(name, "");
		// Only the request is sent here; the coordinates arrive later in onGeocodeSearched.
		geocoderSearch.getFromLocationNameAsyn(query);// 异步地理编码请求

		// The name joins the history right away, before the geocode result is known, so searches
		// that find nothing are recorded too.
		MyApplication.ccNameHistory.add(name);
		// 去除历史记录中重复的数据
		for (int i = 0; i < MyApplication.ccNameHistory.size() - 1; i++) {
			// Removes later duplicates of each entry, keeping the earliest position. For example,
			// [a, b] plus a gives [a, b, a]; with i=0 and j=2 the entries match and index 2 is
			// removed, leaving [a, b]. A repeated search therefore does not move to the top of the
			// reversed list. Walking j downward means a removal only shifts entries already
			// visited, and the size is read again on every pass.
			for (int j = MyApplication.ccNameHistory.size() - 1; j > i; j--) {
				if (MyApplication.ccNameHistory.get(j)
						.equals(MyApplication.ccNameHistory.get(i))) {
					MyApplication.ccNameHistory.remove(j);
				}
			}

		}

	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {

		// The dialog is dismissed before checking rCode, so it closes on failures as well as on
		// success.
		if (myProgressDialog != null) {
			myProgressDialog.dismiss();
		}

		if (rCode == 0) {
			if (result != null && result.getGeocodeAddressList() != null
					&& result.getGeocodeAddressList().size() > 0) {
				// Only the first geocode match is used, even when several are returned.
				GeocodeAddress address = result.getGeocodeAddressList().get(0);
				addressName = "经纬度值:" + address.getLatLonPoint() + "\n位置描述:"
						+ address.getFormatAddress();
				System.out.println("xb Personal_Main_Search_Activity rCode == 0  addressName=="
						+ addressName);

				nrlat = address.getLatLonPoint().getLatitude();
				nrlon = address.getLatLonPoint().getLongitude();

				isSearched = true;
				// The result reaches the rest of the app only through MyApplication's static
				// fields, which are set before finish() closes the screen.
				MyApplication.isSearched = true;
				MyApplication.neirong = neirong;

				MyApplication.nrlat = nrlat;
				MyApplication.nrlon = nrlon;
				finish();
			} else {
				// Every outcome other than a success with at least one address only logs a
				// message; the activity stays open with its current list.
				System.out.println("对不起，没有搜索到相关数据！");
			}
		} else if (rCode == 27) {
			System.out.println("搜索失败,请检查网络连接！");
		} else if (rCode == 32) {
			System.out.println("key验证无效！");
		} else {
			System.out.println("未知错误，请稍后重试!错误码为" + rCode);
		}
	}

	/**
	 * Left empty because the code only ever requests forward geocoding, so no reverse-geocode
	 * result arrives here.
	 */
	@Override
	public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();

		System.out.println("xb Personal_Main_Search_Activity  onresume");
		try {
			edittext = getIntent().getExtras().getString("edittext");
		} catch (Exception e) {
			edittext = "";
		}
		// As in init, setText fires the text watchers, so tip requests are sent on every resume.
		edv_appmain_search_yuyin.setText(edittext);
		img_appmain_search_yuyin.setVisibility(View.VISIBLE);
		img_appmain_search_shanchu.setVisibility(View.GONE);
		try {
			isyuyin = getIntent().getExtras().getBoolean("isyuyin");
		} catch (Exception e) {
			isyuyin = false;
		}

		// 倒序排列
		ccNameHistorydaoxu.clear();
		for (String ss : MyApplication.ccNameHistory) {
			ccNameHistorydaoxu.add(ss);
		}
		Collections.reverse(ccNameHistorydaoxu);
		try {
			cchistorynamesize = MyApplication.ccNameHistory.size();
		} catch (Exception e) {
			cchistorynamesize = 0;
		}

		if (isyuyin) {
			yuyin(edittext);
		} else {
			if (cchistorynamesize == 0) {

				System.out.println("aaaxaxaa 00  size==" + cchistorynamesize);

				tev_appmain_search_ccname_delete_history
						.setVisibility(View.GONE);
				lsv_appmain_search_ccname_history.setVisibility(View.GONE);
				lsv_appmain_search_ccname.setVisibility(View.GONE);

			} else {

				System.out.println("aaaxaxaa budengyu0  size==" + cchistorynamesize);
				tev_appmain_search_ccname_delete_history
						.setVisibility(View.VISIBLE);
				lsv_appmain_search_ccname_history.setVisibility(View.VISIBLE);
				lsv_appmain_search_ccname.setVisibility(View.GONE);

				tcclistadapter = new TingchechanglistAdapter(this,
						ccNameHistorydaoxu);
				lsv_appmain_search_ccname_history.setAdapter(tcclistadapter);
				tcclistadapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The pause, save and destroy calls are forwarded to the MapView, matching the onCreate
		// and onResume calls it already receives.
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		System.out.println("输入信息改变之后");
		// The tips list is shown first; the empty-text branch hides it again.
		lsv_appmain_search_ccname.setVisibility(View.VISIBLE);
		if (edv_appmain_search_yuyin.getText().toString().equals("")) {
			img_appmain_search_yuyin.setVisibility(View.VISIBLE);
			img_appmain_search_shanchu.setVisibility(View.GONE);
			lsv_appmain_search_ccname.setVisibility(View.GONE);
			lel_appmain_search_sousuo.setVisibility(View.VISIBLE);
			lsv_appmain_search_ccname_history.setVisibility(View.VISIBLE);
			tev_appmain_search_ccname_delete_history
					.setVisibility(View.VISIBLE);
		} else {
			img_appmain_search_yuyin.setVisibility(View.GONE);
			img_appmain_search_shanchu.setVisibility(View.VISIBLE);
			lsv_appmain_search_ccname.setVisibility(View.VISIBLE);
			lel_appmain_search_sousuo.setVisibility(View.GONE);
			lsv_appmain_search_ccname_history.setVisibility(View.GONE);
			tev_appmain_search_ccname_delete_history.setVisibility(View.GONE);
		}
		System.out.println("输入后 arg0==" + arg0);
		// Trimmed, so text that differs only in edge spaces gives the same request and passes the
		// same equality check in the callback.
		final String newText = arg0.toString().trim();

		System.out.println("输入后 newText==" + newText);
		InputtipsListener tempListener = new InputtipsListener() {

			@Override
			public void onGetInputtips(List<Tip> tipList, int rCode) {
				// Same handling as in yuyin: only rCode 0 for the current text replaces the shared listString.
				if (rCode == 0 && newText.equals(edv_appmain_search_yuyin.getText().toString().trim())) {
					listString.clear();
					try {
						for (int i = 0; i < tipList.size(); i++) {
							listString.add(tipList.get(i).getName());
						}
					} catch (Exception e) {

					}

					tcclistadapter = new TingchechanglistAdapter(
							Personal_Main_Search_Activity.this, listString);
					lsv_appmain_search_ccname.setAdapter(tcclistadapter);
					tcclistadapter.notifyDataSetChanged();
				}
			}
		};
		Inputtips inputtips = new Inputtips(Personal_Main_Search_Activity.this,
				tempListener);
		try {
			// onTextChanged sends the same request on every edit, so each change produces two tip
			// requests; whichever succeeds while the field still matches refills listString.
			inputtips.requestInputtips(newText, "");
		} catch (AMapException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
		System.out.println("输入信息改变之前");

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		System.out.println("正在输入");
		lsv_appmain_search_ccname.setVisibility(View.VISIBLE);
		if (edv_appmain_search_yuyin.getText().toString().equals("")) {
			img_appmain_search_yuyin.setVisibility(View.VISIBLE);
			img_appmain_search_shanchu.setVisibility(View.GONE);
			lsv_appmain_search_ccname.setVisibility(View.GONE);
			lel_appmain_search_sousuo.setVisibility(View.VISIBLE);
			lsv_appmain_search_ccname_history.setVisibility(View.VISIBLE);
			if (MyApplication.ccNameHistory.size() > 0) {
				tev_appmain_search_ccname_delete_history
						.setVisibility(View.GONE);
			} else {
				tev_appmain_search_ccname_delete_history
						.setVisibility(View.VISIBLE);
			}

		} else {
			img_appmain_search_yuyin.setVisibility(View.GONE);
			img_appmain_search_shanchu.setVisibility(View.VISIBLE);
			lsv_appmain_search_ccname.setVisibility(View.VISIBLE);
			lel_appmain_search_sousuo.setVisibility(View.GONE);
			lsv_appmain_search_ccname_history.setVisibility(View.GONE);
			tev_appmain_search_ccname_delete_history.setVisibility(View.GONE);
		}

		System.out.println("正在输入  s==" + s);

		final String newText = s.toString().trim();
		System.out.println("正在输入  newText==" + newText);

		InputtipsListener tempListener = new InputtipsListener() {

			@Override
			public void onGetInputtips(List<Tip> tipList, int rCode) {
				// Same handling as in yuyin: only rCode 0 for the current text replaces the shared listString.
				if (rCode == 0 && newText.equals(edv_appmain_search_yuyin.getText().toString().trim())) {
					listString.clear();
					try {
						for (int i = 0; i < tipList.size(); i++) {
							listString.add(tipList.get(i).getName());
						}
					} catch (Exception e) {
					}

					tcclistadapter = new TingchechanglistAdapter(
							Personal_Main_Search_Activity.this, listString);
					lsv_appmain_search_ccname.setAdapter(tcclistadapter);
					tcclistadapter.notifyDataSetChanged();
				}
			}
		};
		Inputtips inputtips = new Inputtips(Personal_Main_Search_Activity.this,
				tempListener);
		try {
			inputtips.requestInputtips(newText, "");
		} catch (AMapException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Puts a chosen name into the field and shows the clear icon. The setText call also fires the
	 * watchers, which fetch tips for that name.
	 */
	private void set(String msg) {
		edv_appmain_search_yuyin.setText(msg);
		img_appmain_search_yuyin.setVisibility(View.GONE);
		img_appmain_search_shanchu.setVisibility(View.VISIBLE);
	}

	/**
	 * Turns a list of names into rows. Tapping a row's locate part geocodes the name, and tapping
	 * its arrow copies the name into the search field.
	 */
	class TingchechanglistAdapter extends BaseAdapter {
		String tev_appmain_search_item_list_ccname;
		int pos;
		List<String> listItems = null;
		private LayoutInflater inflater;
		@SuppressWarnings("unused")
		private Context context;

		public TingchechanglistAdapter(Context context, List<String> lis) {
			// 获得传进来的list
			inflater = LayoutInflater.from(Personal_Main_Search_Activity.this);
			listItems = lis;
			this.context = context;
		}

		@Override
		public int getCount() {
			// Caps the rows at ten: a list of 15 names gives a count of 10, so only items 0 to 9
			// are drawn.
			return listItems.size() <= 10 ? listItems.size() : 10;
		}

		@Override
		public Object getItem(int arg0) {
			return listItems.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// pos is written here and read a few lines later within the same call, so each row
			// gets the text at its own position.
			pos = position;
			// A new row is inflated on every call and the passed convertView is not reused.
			convertView = inflater.inflate(R.layout.app_mainactivity_search_item_list,
					null);
			final TextView tev_appmain_search_item_list_ccname = (TextView) convertView
					.findViewById(R.id.tev_appmain_search_item_list_ccname);
			LinearLayout lel_appmain_search_item_list_ccdingwei = (LinearLayout) convertView
					.findViewById(R.id.lel_appmain_search_item_list_ccdingwei);
			LinearLayout lel_appmain_search_item_list_ccjiantou = (LinearLayout) convertView
					.findViewById(R.id.lel_appmain_search_item_list_ccjiantou);
			tev_appmain_search_item_list_ccname.setText(listItems.get(pos));
			// Drawing any row hides the search layout, whichever list the adapter belongs to.
			lel_appmain_search_sousuo.setVisibility(View.GONE);

			// After an arrow tap, the first drawn row whose text equals the field is coloured blue
			// and the flag is cleared, so only one row gets the colour.
			if (isFind) {
				String nameString = tev_appmain_search_item_list_ccname
						.getText().toString();
				if (nameString.equals(edv_appmain_search_yuyin.getText()
						.toString())) {
					tev_appmain_search_item_list_ccname
							.setTextColor(getResources().getColor(R.color.blue));
					isFind = false;
				}
			}

			lel_appmain_search_item_list_ccdingwei
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							// Reads the name from the row's own TextView and geocodes it; empty
							// names are skipped.
							neirong = tev_appmain_search_item_list_ccname
									.getText().toString();
							if (!neirong.equals("")) {
								getLatlon(neirong);
							}

						}
					});

			lel_appmain_search_item_list_ccjiantou
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							// The flag is set before set() changes the field, so rows drawn from
							// the tip results that follow can be highlighted.
							isFind = true;
							String nameString = tev_appmain_search_item_list_ccname
									.getText().toString();

							set(nameString);

							if (nameString
									.equals(edv_appmain_search_yuyin.getText()
											.toString())) {
								tev_appmain_search_item_list_ccname
										.setTextColor(getResources().getColor(
												R.color.blue));
							}

						}
					});
			return convertView;
		}
	}
}
