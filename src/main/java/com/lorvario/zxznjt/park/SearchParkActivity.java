/*
 * Sets up a park-search screen with one row of fixed district names in a grid and a list of
 * placeholder street entries, and hides the soft keyboard when a touch reaches the activity
 * itself. onCreate gets the input-method service and the item width before initViews runs, because
 * initViews sizes the grid from that width. initViews then calls initList, which fills infoList
 * and binds it to InfoAdapter.
 */
package com.lorvario.zxznjt.park;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvario.zxznjt.R;
import com.lorvario.zxznjt.bean.ParkSearchInfo;
import com.lorvario.zxznjt.park.adapter.AreaAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 泊位搜索界面
 */
public class SearchParkActivity extends Activity {
	private TextView title;
	private HorizontalScrollView mScrollView;
	private GridView mGridView;
	private AreaAdapter mGridAdapter;
	private InputMethodManager manager;
	private ListView lv_search_info;
	private InfoAdapter adapter;
	private int width;
	
	/**
	 * The length of this array sets both the grid's column count and its total width, so adding a
	 * district widens the row by one column.
	 */
	private String[] areas = {"滨湖区","北塘区","锡山区","新区","崇安区","南长区","惠山区"};
	List<ParkSearchInfo> infoList = new ArrayList<ParkSearchInfo>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_park);
		// 获取InputMethodManager实例  
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
		// Read before initViews so the grid below gets a real column width; the pixel-offset
		// variant truncates the dimension to whole pixels.
		width = getResources().getDimensionPixelOffset(R.dimen.search_park_type_item_width);
		initViews();
	}


	private void initViews(){
		title = (TextView) findViewById(R.id.title_name);
		title.setText("泊位搜索");
		findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mGridView = (GridView) findViewById(R.id.mGridView);
		mGridAdapter = new AreaAdapter(this,areas);
		mGridView.setAdapter(mGridAdapter);
		// The grid gets exactly one column per district, so all columns sit in a single row. For
		// example, 7 districts at 100 px each give a grid 700 px wide.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(areas.length * width,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mGridView.setLayoutParams(params);
        mGridView.setColumnWidth(width);
        // With NO_STRETCH each column keeps exactly width pixels, so the columns exactly fill the
        // total width set above.
        mGridView.setStretchMode(GridView.NO_STRETCH);
        mGridView.setNumColumns(areas.length);
		lv_search_info = (ListView) findViewById(R.id.lv_search_info);
		initList();
	}
	private void initList(){
		// Adds six identical entries with the same street name and code. infoList is a field, so
		// each call appends six more rather than replacing the earlier ones.
		for(int i = 0 ; i < 6 ; i++){
			ParkSearchInfo park = new ParkSearchInfo();
			park.setStreetName("蠡湖大道");
			park.setStreetCode("06");
			infoList.add(park);
		}
		adapter = new InfoAdapter(this,infoList);
		lv_search_info.setAdapter(adapter);
	}
	/**
	 * Binds each ParkSearchInfo in the list it was given to a search_park_item row, showing the
	 * street name and street code.
	 */
	class InfoAdapter extends BaseAdapter{  
		private Context context;
        private List<ParkSearchInfo> list = null;  
        public InfoAdapter(Context context,List<ParkSearchInfo> list) {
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
  
        @Override  
        public View getView(int position, View convertView, ViewGroup parent) {  
        	ViewHolder holder;
        	// Only a brand-new row is inflated and given a ViewHolder. A recycled row reuses the
        	// holder stored in its tag, so the findViewById lookups run once per row view.
        	if(convertView == null){
        		holder = new ViewHolder();
        		convertView = View.inflate(context, R.layout.search_park_item	, null);
        		holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        		holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
        		convertView.setTag(holder);
        	}else{
        		holder = (ViewHolder) convertView.getTag();
        	}
        	ParkSearchInfo bean = (ParkSearchInfo) this.getItem(position);
            holder.tv_name.setText(bean.getStreetName());  
            holder.tv_number.setText(bean.getStreetCode());
            return convertView;  
        }  
        
        class ViewHolder{
        	TextView tv_name;
        	TextView tv_number;
        }
  
    }

	/**
	 * Activity.onTouchEvent only receives touches that no child view consumed. A press on such an
	 * area hides the keyboard of the focused view, and the token check skips this when nothing
	 * focused has a window.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if(ev.getAction() == MotionEvent.ACTION_DOWN){
			if(getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null){
				manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(ev);
	}
}
