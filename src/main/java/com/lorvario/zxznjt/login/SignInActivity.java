/*
 * Hosts the login flow's fragments in one container: a guide screen shown first, then the login,
 * registration and password-recovery screens, which the fragments request through
 * onAIFragmentClick. All four fragments are built once in onCreate and kept in list, whose order
 * defines the positions that onAIFragmentClick uses. The activity registers itself in
 * MyApplication's activities list. It also hides the soft keyboard when a touch lands outside any
 * view that consumes it.
 */
package com.lorvario.zxznjt.login;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import com.lorvario.zxznjt.MyApplication;
import com.lorvario.zxznjt.R;

import java.util.ArrayList;

public class SignInActivity extends FragmentActivity implements
		OnFragmentClickListener {

	private FragmentTransaction fragmenttransaction;
	/**
	 * Index order is fixed by onCreate: 0 guide, 1 login, 2 register, 3 find-password.
	 */
	private ArrayList<Fragment> list = new ArrayList<Fragment>();
	private int index = 0;
	private InputMethodManager manager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_container);

		manager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		MyApplication.getInstance().activities.add(this);

		if (findViewById(R.id.fragment_container) != null) {

			LoginGuideFragment loginG = new LoginGuideFragment();
			loginG.setArguments(getIntent().getExtras());

			LoginFragment login = new LoginFragment();
			login.setArguments(getIntent().getExtras());

			RegisterFragment register = new RegisterFragment();
			register.setArguments(getIntent().getExtras());

			FindPwdFragment findP = new FindPwdFragment();
			findP.setArguments(getIntent().getExtras());

			list.add(loginG);
			list.add(login);
			list.add(register);
			list.add(findP);

			// After recreation, the fragment manager restores the fragments that were showing, so
			// adding the guide again would stack a second copy.
			if (savedInstanceState != null) {
				return;
			}

			fragmenttransaction = getSupportFragmentManager()
					.beginTransaction();
			fragmenttransaction.add(R.id.fragment_container, loginG).commit();
		}
	}

	@Override
	public void onAIFragmentClick(int position) {

		// Positions other than 1 to 3 leave index unchanged, so the last selected fragment is used
		// again.
		switch (position) {
		case 1:
			index = 1;
			break;
		case 2:
			index = 2;
			break;
		case 3:
			index = 3;
			break;
		}

		fragmenttransaction = getSupportFragmentManager().beginTransaction();
		fragmenttransaction.replace(R.id.fragment_container, list.get(index));
		// Pushing onto the back stack lets a fragment's back button or popBackStack return to the
		// previous screen.
		fragmenttransaction.addToBackStack(null);
		fragmenttransaction.commit();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent only receives touches no child view consumed, so tapping empty
		// space dismisses the keyboard of the focused field.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {
				manager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}

		return super.onTouchEvent(event);
	}
}
