/*
 * Displays a user agreement read from the asset user_agreement.html as styled text, and closes
 * when its close button is tapped. onCreate sets the layout, then initView loads the asset, turns
 * it into text with Html.fromHtml and wires the button. Any exception thrown there is caught and
 * printed, so the activity still opens.
 */
package com.renvanex.open.account.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renvanex.open.account.ui.base.BaseActivity;
import com.renvanex.opensdk.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 
 * 用户协议
 */
public class UserAgreementActivity extends BaseActivity implements View.OnClickListener {

	private Button closeBtn;
	private TextView userAgreementWv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_activity_user_agreement);
		try {
			initView();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void initView() throws Exception{
		InputStream is = getAssets().open("user_agreement.html");
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        String line = null;
        StringBuilder builder = new StringBuilder();
        // Lines are joined with no separator, so the rendered layout depends on the HTML tags
        // rather than on line breaks in the file.
        while((line = br.readLine()) != null) {
            builder.append(line);
        }
        br.close();
        userAgreementWv = castViewById(R.id.userAgreementWv);
        userAgreementWv.setText(Html.fromHtml(builder.toString()));
        
		// The close button is wired only after the asset has been read and shown.
		closeBtn = castViewById(R.id.closeBtn);
		closeBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == closeBtn) {
			finish();
		}
	}

	@Override
	public void finish() {
		super.finish();
	}

	
}
