/*
 * A dialog built from dialog_layout and set up by chained with/set calls that each return this, so
 * they can all precede show. The constructor inflates the layout and finds its title, message,
 * custom panel and button once, and the chained calls change those views directly. show opens the
 * dialog and, when the effect is Flipv, rotates the root view into place.
 */
package com.lorvario.zxznjt.utils.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorvario.zxznjt.R;

/**
 * 带标题、自定义内容和弹出效果的对话框
 */
public class NiftyDialogBuilder extends Dialog {
	private View mDialogView;
	private TextView mTitle;
	private TextView mMessage;
	private FrameLayout mCustomPanel;
	private Button mButton2;
	private Effectstype mEffect;
	/**
	 * A value of -1 means no duration was set, so show leaves the animator's default length.
	 */
	private int mDuration = -1;

	public NiftyDialogBuilder(Context context, int theme) {
		super(context, theme);
		mDialogView = LayoutInflater.from(context).inflate(R.layout.dialog_layout, null);
		mTitle = (TextView) mDialogView.findViewById(R.id.alertTitle);
		mMessage = (TextView) mDialogView.findViewById(R.id.message);
		mCustomPanel = (FrameLayout) mDialogView.findViewById(R.id.customPanel);
		mButton2 = (Button) mDialogView.findViewById(R.id.button2);
		setContentView(mDialogView);
	}

	public NiftyDialogBuilder withTitle(CharSequence title) {
		mTitle.setText(title);
		return this;
	}

	public NiftyDialogBuilder withTitleColor(int color) {
		mTitle.setTextColor(color);
		return this;
	}

	/** 为 null 时不显示消息 */
	public NiftyDialogBuilder withMessage(CharSequence msg) {
		mMessage.setText(msg);
		// A null message hides the view, so the layout takes no space for it.
		mMessage.setVisibility(msg == null ? View.GONE : View.VISIBLE);
		return this;
	}

	public NiftyDialogBuilder withMessageColor(int color) {
		mMessage.setTextColor(color);
		return this;
	}

	public NiftyDialogBuilder isCancelableOnTouchOutside(boolean cancelable) {
		setCanceledOnTouchOutside(cancelable);
		return this;
	}

	public NiftyDialogBuilder withDuration(int duration) {
		mDuration = duration;
		return this;
	}

	public NiftyDialogBuilder withEffect(Effectstype type) {
		mEffect = type;
		return this;
	}

	/** 显示按钮2，空文字时保留默认文字 */
	public NiftyDialogBuilder withButton2Text(CharSequence text) {
		// An empty text keeps the label from the layout but still makes the button visible.
		if (text.length() > 0) {
			mButton2.setText(text);
		}
		mButton2.setVisibility(View.VISIBLE);
		return this;
	}

	public NiftyDialogBuilder setButton2Click(View.OnClickListener click) {
		mButton2.setOnClickListener(click);
		return this;
	}

	public NiftyDialogBuilder setCustomView(int resId, Context context) {
		// Existing children are removed first, so calling this again replaces the custom content
		// instead of stacking it.
		mCustomPanel.removeAllViews();
		LayoutInflater.from(context).inflate(resId, mCustomPanel);
		return this;
	}

	@Override
	public void show() {
		// The dialog is shown before animating so the root view is attached when the flip starts.
		super.show();
		if (mEffect == Effectstype.Flipv) {
			// The root starts tilted 90° away around the X axis and swings flat to 0°.
			ObjectAnimator flip = ObjectAnimator.ofFloat(mDialogView, "rotationX", -90, 0);
			if (mDuration >= 0) {
				flip.setDuration(mDuration);
			}
			flip.start();
		}
	}
}
