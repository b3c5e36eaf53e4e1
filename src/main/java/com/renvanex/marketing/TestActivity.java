/*
 * Launches the more-games screen as soon as the activity is created.
 */
package com.renvanex.marketing;

import android.app.Activity;
import android.os.Bundle;

public class TestActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AdShower.showGameActivity(this);
	}
}
