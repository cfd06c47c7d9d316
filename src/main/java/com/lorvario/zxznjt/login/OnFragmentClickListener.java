/*
 * Lets a host activity receive numeric screen-change requests from login fragments.
 */
package com.lorvario.zxznjt.login;

public interface OnFragmentClickListener {
	void onAIFragmentClick(int actionId);
}
