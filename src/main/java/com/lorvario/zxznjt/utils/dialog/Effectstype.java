/*
 * Dialog entrance effects; NiftyDialogBuilder.show animates only Flipv.
 */
package com.lorvario.zxznjt.utils.dialog;

/**
 * 对话框弹出效果
 */
public enum Effectstype {
	Flipv // 垂直翻转
}
