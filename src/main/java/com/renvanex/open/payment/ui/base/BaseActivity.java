/*
 * Base activity that stays open when the user touches outside its window, with typed helpers for
 * reading int extras and finding views.
 */
package com.renvanex.open.payment.ui.base;

import android.app.Activity;
import android.os.Bundle;

public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFinishOnTouchOutside(false);
	}

	public int getIntExtra(String name,int defaultValue){
		return getIntent().getIntExtra(name, defaultValue);
	}
	
	@SuppressWarnings("unchecked")
	public <T> T castViewById(int id) {
		return (T) super.findViewById(id);
	}

}
