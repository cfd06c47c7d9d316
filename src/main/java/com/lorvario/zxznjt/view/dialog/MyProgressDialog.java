/*
 * A Dialog whose constructor applies the dialog_untran style and the myprogressdialog layout, so
 * callers only show and dismiss it.
 */
package com.lorvario.zxznjt.view.dialog;

import android.app.Dialog;
import android.content.Context;

import com.lorvario.zxznjt.R;

/**
 * 加载等待对话框
 */
public class MyProgressDialog extends Dialog {

	public MyProgressDialog(Context context) {
		super(context, R.style.dialog_untran);
		setContentView(R.layout.myprogressdialog);
	}
}
