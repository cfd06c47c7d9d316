/*
 * Lets the user rate a parking lot for one order on environment, safety and service, using three
 * rows of five tappable star images, then posts the ratings and returns to the order list on
 * success. init wires every star, the back area and the confirm button to the single onClick
 * handler. That handler keeps fifteen Boolean flags so that at most one star per row is marked.
 * After each star tap, the matching choose1, choose2 or choose3 repaints that row's five images
 * and writes a rating label into the row's TextView. Submitting reads those three labels back,
 * joins them with commas and sends them with the session value and order id through HttpUtil. The
 * returnCode in the response decides whether the screen closes.
 */
package com.lorvario.zxznjt.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lorvario.zxznjt.MyApplication;
import com.lorvario.zxznjt.R;
import com.lorvario.zxznjt.utils.HttpUtil;
import com.lorvario.zxznjt.utils.ParamsUtils;
import com.lorvario.zxznjt.view.dialog.MyProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车场评价
 **/
public class Orderlists_Chechangpingjia_Activity extends FragmentActivity implements View.OnClickListener{
/**
 * Title view from the shared title bar layout; init sets its text once and nothing changes it
 * afterwards.
 */
private TextView title;
	
	private LinearLayout ll_back;
	private Button btn_orderlists_chechangpingjia_sure;
	/**
	 * One label per row. choose1, choose2 and choose3 write the rating words here, and the submit
	 * branch reads them back as the values it sends, so these views are where the chosen ratings
	 * are kept as text.
	 */
	private TextView tev_orderlists_chechangpingjia_environment, tev_orderlists_chechangpingjia_safe, tev_orderlists_chechangpingjia_service;
	/**
	 * Star images, five per row, numbered from star1 to star5. Each one is its own click target,
	 * and only the chooseN methods change their backgrounds.
	 */
	private ImageView img_orderlists_chechangpingjia_environment_star1, img_orderlists_chechangpingjia_environment_star2, img_orderlists_chechangpingjia_environment_star3, 
	img_orderlists_chechangpingjia_environment_star4, img_orderlists_chechangpingjia_environment_star5, img_orderlists_chechangpingjia_safe_star1, img_orderlists_chechangpingjia_safe_star2, 
	img_orderlists_chechangpingjia_safe_star3, img_orderlists_chechangpingjia_safe_star4, img_orderlists_chechangpingjia_safe_star5, img_orderlists_chechangpingjia_service_star1, 
	img_orderlists_chechangpingjia_service_star2, img_orderlists_chechangpingjia_service_star3, img_orderlists_chechangpingjia_service_star4, img_orderlists_chechangpingjia_service_star5;
	
	/**
	 * Per-row selection flags, where a true flag marks the star tapped last. Every star case in
	 * onClick clears the other four flags of its row, so at most one flag per row is true. The
	 * chooseN methods rely on that when they test each flag in turn without else.
	 */
	Boolean environment_star1=false, environment_star2=false, environment_star3= false, environment_star4= false, environment_star5 = false; 
	Boolean safe_star1=false, safe_star2=false, safe_star3= false, safe_star4= false, safe_star5 = false;
	/**
	 * Service flags follow the same one-true-at-most rule as the environment and safety rows
	 * above.
	 */
	Boolean service_star1=false, service_star2=false, service_star3= false, service_star4= false, service_star5 = false;
	
	/**
	 * Copied from MyApplication.sessionValue once in init, so a later change to the application
	 * value is not seen by this screen.
	 */
	private String sessionValue; // 安全校验码
	/**
	 * Order being rated; it is read from the launching Intent and sent with every submit.
	 */
	String orderId;
	/**
	 * Snapshot of the three label texts, overwritten on each submit click just before the request
	 * is built.
	 */
	private String environment, safe, service; 
	
	/**
	 * Created anew on each submit click. Both callbacks dismiss it, so the dialog stays up until
	 * the request ends one way or the other.
	 */
	private MyProgressDialog myProgressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before init runs, because every findViewById there looks up views
		// in it.
		setContentView(R.layout.orderlists_chechangpingjia);
		init();
	}
	
	/**
	 * Looks up the title bar, confirm button, labels and fifteen star images and points all their
	 * clicks at this activity. onClick therefore needs a case for every id registered here, or the
	 * tap falls to default and does nothing.
	 */
	private void init() {
		title = (TextView) findViewById(R.id.title_name);
		title.setText("车场评价");
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(this);
		sessionValue = MyApplication.sessionValue;
		// getExtras() returns null when the Intent carries no extras, so the activity that starts
		// this one must put an "orderId" string extra, or this line throws.
		orderId = getIntent().getExtras().getString("orderId");
		
		// The confirm button triggers the submit branch of onClick, and each tap sends a new
		// request.
		btn_orderlists_chechangpingjia_sure = (Button) findViewById(R.id.btn_orderlists_chechangpingjia_sure);
		btn_orderlists_chechangpingjia_sure.setOnClickListener(this);
		
		// Labels start with whatever text the layout gives them and change only when a star in
		// their row is tapped.
		tev_orderlists_chechangpingjia_environment = (TextView)findViewById(R.id.tev_orderlists_chechangpingjia_environment);
		tev_orderlists_chechangpingjia_safe = (TextView)findViewById(R.id.tev_orderlists_chechangpingjia_safe);
		tev_orderlists_chechangpingjia_service = (TextView)findViewById(R.id.tev_orderlists_chechangpingjia_service);
		
		// All fifteen stars share this activity as their listener, and onClick tells them apart by
		// view id.
		img_orderlists_chechangpingjia_environment_star1 = (ImageView)findViewById(R.id.img_orderlists_chechangpingjia_environment_star1);
		img_orderlists_chechangpingjia_environment_star1.setOnClickListener(this);
		img_orderlists_chechangpingjia_environment_star2 = (ImageView)findViewById(R.id.img_orderlists_chechangpingjia_environment_star2);
		img_orderlists_chechangpingjia_environment_star2.setOnClickListener(this);
		img_orderlists_chechangpingjia_environment_star3 = (ImageView)findViewById(R.id.img_orderlists_chechangpingjia_environment_star3);
		img_orderlists_chechangpingjia_environment_star3.setOnClickListener(this);
		img_orderlists_chechangpingjia_environment_star4 = (ImageView)findViewById(R.id.img_orderlists_chechangpingjia_environment_star4);
		img_orderlists_chechangpingjia_environment_star4.setOnClickListener(this);
		img_orderlists_chechangpingjia_environment_star5 = (ImageView)findViewById(R.id.img_orderlists_chechangpingjia_environment_star5);
		img_orderlists_chechangpingjia_environment_star5.setOnClickListener(this);
		img_orderlists_chechangpingjia_safe_star1 = (ImageView)findViewById(R.id.img_orderlists_chechangpingjia_safe_star1);
		img_orderlists_chechangpingjia_safe_star1.setOnClickListener(this);
		img_orderlists_chechangpingjia_safe_star2 = (ImageView)findViewById(R.id.img_orderlists_chechangpingjia_safe_star2);
		img_orderlists_chechangpingjia_safe_star2.setOnClickListener(this);
		img_orderlists_chechangpingjia_safe_star3 = (ImageView)findViewById(R.id.img_orderlists_chechangpingjia_safe_star3);
		img_orderlists_chechangpingjia_safe_star3.setOnClickListener(this);
		img_orderlists_chechangpingjia_safe_star4 = (ImageView)findViewById(R.id.img_orderlists_chechangpingjia_safe_star4);
		img_orderlists_chechangpingjia_safe_star4.setOnClickListener(this);
		img_orderlists_chechangpingjia_safe_star5 = (ImageView)findViewById(R.id.img_orderlists_chechangpingjia_safe_star5);
		img_orderlists_chechangpingjia_safe_star5.setOnClickListener(this);
		img_orderlists_chechangpingjia_service_star1 = (ImageView)findViewById(R.id.img_orderlists_chechangpingjia_service_star1);
		img_orderlists_chechangpingjia_service_star1.setOnClickListener(this);
		img_orderlists_chechangpingjia_service_star2 = (ImageView)findViewById(R.id.img_orderlists_chechangpingjia_service_star2);
		img_orderlists_chechangpingjia_service_star2.setOnClickListener(this);
		img_orderlists_chechangpingjia_service_star3 = (ImageView)findViewById(R.id.img_orderlists_chechangpingjia_service_star3);
		img_orderlists_chechangpingjia_service_star3.setOnClickListener(this);
		img_orderlists_chechangpingjia_service_star4 = (ImageView)findViewById(R.id.img_orderlists_chechangpingjia_service_star4);
		img_orderlists_chechangpingjia_service_star4.setOnClickListener(this);
		img_orderlists_chechangpingjia_service_star5 = (ImageView)findViewById(R.id.img_orderlists_chechangpingjia_service_star5);
		img_orderlists_chechangpingjia_service_star5.setOnClickListener(this);
		
	}
	
	/**
	 * Dispatches on view id. Back closes the screen, a star tap updates its row's flags and
	 * repaints the row, and the confirm button submits.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Closes without sending anything, so any stars chosen here are dropped.
		case R.id.ll_back:
			Orderlists_Chechangpingjia_Activity.this.finish();
			break;

		// Worked example for every star case: tapping environment star 3 while nothing is marked
		// flips environment_star3 to true and clears the other four. choose1 then paints stars 1
		// to 3 with orderlists_star_xuanzhong and stars 4 and 5 with orderlists_star_unuse, and
		// sets the three-star label. Tapping star 3 again flips it to false while the rest are
		// already false, so no branch in choose1 runs and the row keeps the images and label it
		// had.
		case R.id.img_orderlists_chechangpingjia_environment_star1:
			// The tapped star toggles rather than being set to true, while the other four are
			// forced false below.
			environment_star1 = environment_star1?false : true;
			environment_star2 = false;
			environment_star3 = false;
			environment_star4 = false;
			environment_star5 = false;
			// Must come after the flag updates, because choose1 reads only the flags and never the
			// view that was clicked.
			choose1();
			break;
		case R.id.img_orderlists_chechangpingjia_environment_star2:
			environment_star2 = environment_star2?false : true;
			environment_star1 = false;
			environment_star3 = false;
			environment_star4 = false;
			environment_star5 = false;
			choose1();
			break;
		case R.id.img_orderlists_chechangpingjia_environment_star3:
			environment_star3 = environment_star3?false : true;
			environment_star1 = false;
			environment_star2 = false;
			environment_star4 = false;
			environment_star5 = false;
			choose1();
			break;
		case R.id.img_orderlists_chechangpingjia_environment_star4:
			environment_star4 = environment_star4?false : true;
			environment_star1 = false;
			environment_star2 = false;
			environment_star3 = false;
			environment_star5 = false;
			choose1();
			break;
		case R.id.img_orderlists_chechangpingjia_environment_star5:
			environment_star5 = environment_star5?false : true;
			environment_star1 = false;
			environment_star2 = false;
			environment_star3 = false;
			environment_star4 = false;
			choose1();
			break;
			
			
		// Safety row, with the same toggle-and-clear pattern as the environment row, repainted by
		// choose2.
		case R.id.img_orderlists_chechangpingjia_safe_star1:
			safe_star1 = safe_star1?false : true;
			safe_star2 = false;
			safe_star3 = false;
			safe_star4 = false;
			safe_star5 = false;
			choose2();
			break;
		case R.id.img_orderlists_chechangpingjia_safe_star2:
			safe_star2 = safe_star2?false : true;
			safe_star1 = false;
			safe_star3 = false;
			safe_star4 = false;
			safe_star5 = false;
			choose2();
			break;
		case R.id.img_orderlists_chechangpingjia_safe_star3:
			safe_star3 = safe_star3?false : true;
			safe_star1 = false;
			safe_star2 = false;
			safe_star4 = false;
			safe_star5 = false;
			choose2();
			break;
		case R.id.img_orderlists_chechangpingjia_safe_star4:
			safe_star4 = safe_star4?false : true;
			safe_star1 = false;
			safe_star2 = false;
			safe_star3 = false;
			safe_star5 = false;
			choose2();
			break;
		case R.id.img_orderlists_chechangpingjia_safe_star5:
			safe_star5 = safe_star5?false : true;
			safe_star1 = false;
			safe_star2 = false;
			safe_star3 = false;
			safe_star4 = false;
			choose2();
			break;
			
			
		// Service row, with the same pattern again, repainted by choose3.
		case R.id.img_orderlists_chechangpingjia_service_star1:
			service_star1 = service_star1?false : true;
			service_star2 = false;
			service_star3 = false;
			service_star4 = false;
			service_star5 = false;
			choose3();
			break;
		case R.id.img_orderlists_chechangpingjia_service_star2:
			service_star2 = service_star2?false : true;
			service_star1 = false;
			service_star3 = false;
			service_star4 = false;
			service_star5 = false;
			choose3();
			break;
		case R.id.img_orderlists_chechangpingjia_service_star3:
			service_star3 = service_star3?false : true;
			service_star1 = false;
			service_star2 = false;
			service_star4 = false;
			service_star5 = false;
			choose3();
			break;
		case R.id.img_orderlists_chechangpingjia_service_star4:
			service_star4 = service_star4?false : true;
			service_star1 = false;
			service_star2 = false;
			service_star3 = false;
			service_star5 = false;
			choose3();
			break;
		case R.id.img_orderlists_chechangpingjia_service_star5:
			service_star5 = service_star5?false : true;
			service_star1 = false;
			service_star2 = false;
			service_star3 = false;
			service_star4 = false;
			choose3();
			break;
			
			
		// Submit branch. Nothing here checks that a star was picked in each row, so the labels
		// sent are whatever the three TextViews show at this moment, including their layout text
		// if a row was never touched.
		case R.id.btn_orderlists_chechangpingjia_sure:
			// 评价提交
			environment = tev_orderlists_chechangpingjia_environment.getText().toString();
			safe = tev_orderlists_chechangpingjia_safe.getText().toString();
			service = tev_orderlists_chechangpingjia_service.getText().toString();
			
			// Shown before the request starts and dismissed in whichever callback below runs.
			myProgressDialog = new MyProgressDialog(this);
			myProgressDialog.show();
			System.out.println("params==" + ParamsUtils.getLoginJson("demo_user", "PASSWORD_PLACEHOLDER")
					.toString());
			
			// Posts the rating. ParamsUtils.getListPingjiaJosn builds the parameters from the
			// session value, the literal "2", the three labels joined in the fixed order
			// environment, safety, service with commas, and the order id. For example, three-star
			// ratings in every row send the three "一般" labels separated by two commas.
			HttpUtil.getInstance().getHttpUtils().send(HttpRequest.HttpMethod.POST,
					"http://203.0.113.10:7008/ego/api/stopweb",
					ParamsUtils.getListPingjiaJosn(sessionValue, "2", environment+","+safe+","+service, orderId),
					new RequestCallBack<String>() {

						// Network or HTTP error: closes the dialog and shows the library's message
						// text as a short toast. The activity stays open, so the user can submit
						// again.
						@Override
						public void onFailure(HttpException arg0, String arg1) {
							System.out.println("HttpException==" + arg0);
							System.out.println("Failure result" + arg1);
							if (myProgressDialog != null) {
								myProgressDialog.dismiss();
							}
							// The toast text comes straight from the failure callback's message
							// argument, not from anything this screen composes.
							Toast.makeText(Orderlists_Chechangpingjia_Activity.this, arg1, Toast.LENGTH_SHORT).show();	
						}

						// Any response body: closes the dialog first, then parses the body as JSON
						// and reads returnCode.
						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							System.out.println("Success result" + arg0.result);							
							if (myProgressDialog != null) {
								myProgressDialog.dismiss();
							}
	
							// getString throws JSONException when the body is not JSON or has no
							// returnCode key. The catch below only prints the trace, so the user
							// then sees no message and stays on this screen.
							try {
								String returnCode = new JSONObject(arg0.result)
										.getString("returnCode");
								System.out.println("xb  xbreturnCode==" + returnCode);
								// 判断评价是否成功
								if (returnCode.equals("00")) {
									System.out.println("xb Orderlists_Chechangpingjia_Activity  评价成功");
									// On returnCode "00", a fresh order list screen is started and
									// this one finished, so pressing back does not come here
									// again. Any other code leaves the screen open with no
									// feedback shown.
									Intent intent = new Intent(Orderlists_Chechangpingjia_Activity.this, Orderlists_Activity.class);
									startActivity(intent);
									Orderlists_Chechangpingjia_Activity.this.finish();

								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

					});
			
			
			break;		
		// Ids that are not listed above are ignored.
		default:
			break;
		}
	}
	
	/**
	 * Repaints the environment row from its flags. Filled stars use orderlists_star_huise for one
	 * or two stars and orderlists_star_xuanzhong for three to five, and orderlists_star_unuse
	 * draws the rest. The label text follows the star count. The ifs are not chained with else,
	 * which works only because at most one flag is true, and when none is true nothing changes.
	 */
	private void choose1(){		
		// One star: only star 1 is filled, and the row gets its lowest label.
		if(environment_star1){
			img_orderlists_chechangpingjia_environment_star1.setBackgroundResource(R.drawable.orderlists_star_huise);
			img_orderlists_chechangpingjia_environment_star2.setBackgroundResource(R.drawable.orderlists_star_unuse);
			img_orderlists_chechangpingjia_environment_star3.setBackgroundResource(R.drawable.orderlists_star_unuse);
			img_orderlists_chechangpingjia_environment_star4.setBackgroundResource(R.drawable.orderlists_star_unuse);
			img_orderlists_chechangpingjia_environment_star5.setBackgroundResource(R.drawable.orderlists_star_unuse);
			
			tev_orderlists_chechangpingjia_environment.setText("车场环境非常差");
		}
		// Two stars: stars 1 and 2 both use orderlists_star_huise, so one and two stars share that
		// drawable and differ only by how many are filled.
		if(environment_star2){
			img_orderlists_chechangpingjia_environment_star1.setBackgroundResource(R.drawable.orderlists_star_huise);
			img_orderlists_chechangpingjia_environment_star2.setBackgroundResource(R.drawable.orderlists_star_huise);
			img_orderlists_chechangpingjia_environment_star3.setBackgroundResource(R.drawable.orderlists_star_unuse);
			img_orderlists_chechangpingjia_environment_star4.setBackgroundResource(R.drawable.orderlists_star_unuse);
			img_orderlists_chechangpingjia_environment_star5.setBackgroundResource(R.drawable.orderlists_star_unuse);
			
			tev_orderlists_chechangpingjia_environment.setText("车场环境较差");
		}
		// From three stars up, the filled drawable switches to orderlists_star_xuanzhong.
		if(environment_star3){
			img_orderlists_chechangpingjia_environment_star1.setBackgroundResource(R.drawable.orderlists_star_xuanzhong);
			img_orderlists_chechangpingjia_environment_star2.setBackgroundResource(R.drawable.orderlists_star_xuanzhong);
			img_orderlists_chechangpingjia_environment_star3.setBackgroundResource(R.drawable.orderlists_star_xuanzhong);
			img_orderlists_chechangpingjia_environment_star4.setBackgroundResource(R.drawable.orderlists_star_unuse);
			img_orderlists_chechangpingjia_environment_star5.setBackgroundResource(R.drawable.orderlists_star_unuse);
			
			tev_orderlists_chechangpingjia_environment.setText("车场环境一般");
		}
		// Four stars: only star 5 keeps orderlists_star_unuse.
		if(environment_star4){
			img_orderlists_chechangpingjia_environment_star1.setBackgroundResource(R.drawable.orderlists_star_xuanzhong);
			img_orderlists_chechangpingjia_environment_star2.setBackgroundResource(R.drawable.orderlists_star_xuanzhong);
			img_orderlists_chechangpingjia_environment_star3.setBackgroundResource(R.drawable.orderlists_star_xuanzhong);
			img_orderlists_chechangpingjia_environment_star4.setBackgroundResource(R.drawable.orderlists_star_xuanzhong);
			img_orderlists_chechangpingjia_environment_star5.setBackgroundResource(R.drawable.orderlists_star_unuse);
			
			tev_orderlists_chechangpingjia_environment.setText("车场环境好");
		}
		// Five stars: all images are filled and the row gets its highest label.
		if(environment_star5){
			img_orderlists_chechangpingjia_environment_star1.setBackgroundResource(R.drawable.orderlists_star_xuanzhong);
			img_orderlists_chechangpingjia_environment_star2.setBackgroundResource(R.drawable.orderlists_star_xuanzhong);
			img_orderlists_chechangpingjia_environment_star3.setBackgroundResource(R.drawable.orderlists_star_xuanzhong);
			img_orderlists_chechangpingjia_environment_star4.setBackgroundResource(R.drawable.orderlists_star_xuanzhong);
			img_orderlists_chechangpingjia_environment_star5.setBackgroundResource(R.drawable.orderlists_star_xuanzhong);
			
			tev_orderlists_chechangpingjia_environment.setText("车场环境非常好");
		}
	}
	/**
	 * Same scheme as choose1 for the safety row. It is driven by safe_star1 to safe_star5 and
	 * writes tev_orderlists_chechangpingjia_safe, whose text the submit branch sends second.
	 */
	private void choose2(){		
		if(safe_star1){
			img_orderlists_chechangpingjia_safe_star1.setBackgroundResource(R.drawable.orderlists_star_huise);
			img_orderlists_chechangpingjia_safe_star2.setBackgroundResource(R.drawable.orderlists_star_unuse);
			img_orderlists_chechangpingjia_safe_star3.setBackgroundResource(R.drawable.orderlists_star_unuse);
			img_orderlists_chechangpingjia_safe_star4.setBackgroundResource(R.drawable.orderlists_star_unuse);
			img_orderlists_chechangpingjia_safe_star5.setBackgroundResource(R.drawable.orderlists_star_unuse);
			
			tev_orderlists_chechangpingjia_safe.setText("安全保障非常差");
		}
		if(safe_star2){
			img_orderlists_chechangpingjia_safe_star1.setBackgroundResource(R.drawable.orderlists_star_huise);
			img_orderlists_chechangpingjia_safe_star2.setBackgroundResource(R.drawable.orderlists_star_huise);
			img_orderlists_chechangpingjia_safe_star3.setBackgroundResource(R.drawable.orderlists_star_unuse);
			img_orderlists_chechangpingjia_safe_star4.setBackgroundResource(R.drawable.orderlists_star_unuse);
			img_orderlists_chechangpingjia_safe_star5.setBackgroundResource(R.drawable.orderlists_star_unuse);
			
			tev_orderlists_chechangpingjia_safe.setText("安全保障较差");
		}
		if(safe_star3){
			img_orderlists_chechangpingjia_safe_star1.setBackgroundResource(R.drawable.orderlists_star_xuanzhong);
			img_orderlists_chechangpingjia_safe_star2.setBackgroundResource(R.drawable.orderlists_star_xuanzhong);
			img_orderlists_chechangpingjia_safe_star3.setBackgroundResource(R.drawable.orderlists_star_xuanzhong);
			img_orderlists_chechangpingjia_safe_star4.setBackgroundResource(R.drawable.orderlists_star_unuse);
			img_orderlists_chechangpingjia_safe_star5.setBackgroundResource(R.drawable.orderlists_star_unuse);
			
			tev_orderlists_chechangpingjia_safe.setText("安全保障一般");
		}
		if(safe_star4){
			img_orderlists_chechangpingjia_safe_star1.setBackgroundResource(R.drawable.orderlists_star_xuanzhong);
			img_orderlists_chechangpingjia_safe_star2.setBackgroundResource(R.drawable.orderlists_star_xuanzhong);
			img_orderlists_chechangpingjia_safe_star3.setBackgroundResource(R.drawable.orderlists_star_xuanzhong);
			img_orderlists_chechangpingjia_safe_star4.setBackgroundResource(R.drawable.orderlists_star_xuanzhong);
			img_orderlists_chechangpingjia_safe_star5.setBackgroundResource(R.drawable.orderlists_star_unuse);
			
			tev_orderlists_chechangpingjia_safe.setText("安全保障好");
		}
		if(safe_star5){
			img_orderlists_chechangpingjia_safe_star1.setBackgroundResource(R.drawable.orderlists_star_xuanzhong);
			img_orderlists_chechangpingjia_safe_star2.setBackgroundResource(R.drawable.orderlists_star_xuanzhong);
			img_orderlists_chechangpingjia_safe_star3.setBackgroundResource(R.drawable.orderlists_star_xuanzhong);
			img_orderlists_chechangpingjia_safe_star4.setBackgroundResource(R.drawable.orderlists_star_xuanzhong);
			img_orderlists_chechangpingjia_safe_star5.setBackgroundResource(R.drawable.orderlists_star_xuanzhong);
			
			tev_orderlists_chechangpingjia_safe.setText("安全保障非常好");
		}
	}
	/**
	 * Same scheme again for the service row. Its label is sent third, after environment and
	 * safety, so reordering the rows in the submit string would change what the server receives in
	 * each position.
	 */
	private void choose3(){		
		if(service_star1){
			img_orderlists_chechangpingjia_service_star1.setBackgroundResource(R.drawable.orderlists_star_huise);
			img_orderlists_chechangpingjia_service_star2.setBackgroundResource(R.drawable.orderlists_star_unuse);
			img_orderlists_chechangpingjia_service_star3.setBackgroundResource(R.drawable.orderlists_star_unuse);
			img_orderlists_chechangpingjia_service_star4.setBackgroundResource(R.drawable.orderlists_star_unuse);
			img_orderlists_chechangpingjia_service_star5.setBackgroundResource(R.drawable.orderlists_star_unuse);
			
			tev_orderlists_chechangpingjia_service.setText("服务态度非常差");
		}
		if(service_star2){
			img_orderlists_chechangpingjia_service_star1.setBackgroundResource(R.drawable.orderlists_star_huise);
			img_orderlists_chechangpingjia_service_star2.setBackgroundResource(R.drawable.orderlists_star_huise);
			img_orderlists_chechangpingjia_service_star3.setBackgroundResource(R.drawable.orderlists_star_unuse);
			img_orderlists_chechangpingjia_service_star4.setBackgroundResource(R.drawable.orderlists_star_unuse);
			img_orderlists_chechangpingjia_service_star5.setBackgroundResource(R.drawable.orderlists_star_unuse);
			
			tev_orderlists_chechangpingjia_service.setText("服务态度较差");
		}
		if(service_star3){
			img_orderlists_chechangpingjia_service_star1.setBackgroundResource(R.drawable.orderlists_star_xuanzhong);
			img_orderlists_chechangpingjia_service_star2.setBackgroundResource(R.drawable.orderlists_star_xuanzhong);
			img_orderlists_chechangpingjia_service_star3.setBackgroundResource(R.drawable.orderlists_star_xuanzhong);
			img_orderlists_chechangpingjia_service_star4.setBackgroundResource(R.drawable.orderlists_star_unuse);
			img_orderlists_chechangpingjia_service_star5.setBackgroundResource(R.drawable.orderlists_star_unuse);
			
			tev_orderlists_chechangpingjia_service.setText("服务态度一般");
		}
		if(service_star4){
			img_orderlists_chechangpingjia_service_star1.setBackgroundResource(R.drawable.orderlists_star_xuanzhong);
			img_orderlists_chechangpingjia_service_star2.setBackgroundResource(R.drawable.orderlists_star_xuanzhong);
			img_orderlists_chechangpingjia_service_star3.setBackgroundResource(R.drawable.orderlists_star_xuanzhong);
			img_orderlists_chechangpingjia_service_star4.setBackgroundResource(R.drawable.orderlists_star_xuanzhong);
			img_orderlists_chechangpingjia_service_star5.setBackgroundResource(R.drawable.orderlists_star_unuse);
			
			tev_orderlists_chechangpingjia_service.setText("服务态度好");
		}
		if(service_star5){
			img_orderlists_chechangpingjia_service_star1.setBackgroundResource(R.drawable.orderlists_star_xuanzhong);
			img_orderlists_chechangpingjia_service_star2.setBackgroundResource(R.drawable.orderlists_star_xuanzhong);
			img_orderlists_chechangpingjia_service_star3.setBackgroundResource(R.drawable.orderlists_star_xuanzhong);
			img_orderlists_chechangpingjia_service_star4.setBackgroundResource(R.drawable.orderlists_star_xuanzhong);
			img_orderlists_chechangpingjia_service_star5.setBackgroundResource(R.drawable.orderlists_star_xuanzhong);
			
			tev_orderlists_chechangpingjia_service.setText("服务态度非常好");
		}
	}
}
