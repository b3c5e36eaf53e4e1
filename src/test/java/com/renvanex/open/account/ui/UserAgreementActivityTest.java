package com.renvanex.open.account.ui;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.renvanex.opensdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserAgreementActivityTest {

	@Test
	public void showsTheAgreementAndCloses() {
		UserAgreementActivity activity = Robolectric.setupActivity(UserAgreementActivity.class);
		TextView text = (TextView) activity.findViewById(R.id.userAgreementWv);
		assertTrue(text.getText().toString().contains("用户协议"));
		activity.findViewById(R.id.closeBtn).performClick();
		assertTrue(activity.isFinishing());
	}
}
