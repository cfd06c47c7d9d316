/*
 * Vertical picker built on a ScrollView that holds one LinearLayout of TextView rows. The rows are
 * padded with offset blank rows above and below, and the view is exactly 2·offset+1 rows tall, so
 * the middle row marks the selection. Every scroll change or finger lift restarts a 100 ms timer.
 * When it fires with no finger down, settle snaps to the nearest row, colours it black and reports
 * it if it changed.
 */
package com.lorvario.zxznjt.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖直滚动的文字列表，停下时选中中间一项
 */
public class WheelView extends ScrollView {
	private LinearLayout views;
	private List<String> items = new ArrayList<String>();
	/**
	 * setOffset must be called before setItems, because the padding rows are built there and
	 * onMeasure uses the same count.
	 */
	private int offset = 1; // 上下空白行数
	private int itemHeight;
	private int selectedIndex = -1;
	private boolean touching;
	private OnWheelViewListener onWheelViewListener;

	public interface OnWheelViewListener {
		void onSelected(int selectedIndex, String item);
	}

	private final Runnable settle = new Runnable() {
		@Override
		public void run() {
			if (touching || items.isEmpty()) {
				return;
			}
			// Example: itemHeight 120 px (40 dp at density 3) and scrollY 250 give round(2.08) =
			// 2, so the view snaps to 240 and item 2 is selected.
			int index = Math.round((float) getScrollY() / itemHeight);
			index = Math.max(0, Math.min(index, items.size() - 1));
			if (getScrollY() != index * itemHeight) {
				scrollTo(0, index * itemHeight);
			}
			// The item's row is child index+offset, because offset blank rows come first.
			for (int i = 0; i < views.getChildCount(); i++) {
				((TextView) views.getChildAt(i)).setTextColor(i == index + offset ? Color.BLACK : Color.GRAY);
			}
			// The listener fires only when the selection changes, not on every settle.
			if (index != selectedIndex) {
				selectedIndex = index;
				if (onWheelViewListener != null) {
					onWheelViewListener.onSelected(index, items.get(index));
				}
			}
		}
	};

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVerticalScrollBarEnabled(false);
		// The row height is 40 dp converted to pixels.
		itemHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
		views = new LinearLayout(context);
		views.setOrientation(LinearLayout.VERTICAL);
		addView(views);
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public void setItems(List<String> list) {
		items = new ArrayList<String>(list);
		views.removeAllViews();
		for (int i = -offset; i < items.size() + offset; i++) {
			TextView tv = new TextView(getContext());
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(18);
			// i == 0 is the first real item, which sits in the middle row before any scroll.
			tv.setTextColor(i == 0 ? Color.BLACK : Color.GRAY);
			tv.setText(i >= 0 && i < items.size() ? items.get(i) : "");
			views.addView(tv, LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
		}
		// Reset to -1 so that the next settle reports any item, even index 0.
		selectedIndex = -1;
		scrollTo(0, 0);
		requestLayout();
	}

	public void setOnWheelViewListener(OnWheelViewListener listener) {
		onWheelViewListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// For example, offset 1 gives exactly three rows of height, whatever the parent offers.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// The timer restarts on each scroll change, so settle runs only once scrolling has been
		// still for 100 ms.
		removeCallbacks(settle);
		postDelayed(settle, 100);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		// Up or cancel clears touching and schedules settle, so lifting the finger without any
		// further scroll still snaps the wheel.
		touching = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
		if (!touching) {
			removeCallbacks(settle);
			postDelayed(settle, 100);
		}
		return super.onTouchEvent(ev);
	}
}
