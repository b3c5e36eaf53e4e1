/*
 * Shows a confirm-to-exit dialog whose body is a LayoutExit holding a web view and two buttons.
 * The constructor enables WXScript on the web view, and loadUrl sets its page. The left button
 * dismisses the dialog and then notifies the OnExitListener if one is set; the right button only
 * dismisses.
 */
package com.renvanex.marketing.widge;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;

import com.renvanex.marketing.jscript.WXScript;
import com.renvanex.marketing.res.LayoutExit;
import com.renvanex.marketing.tool.UiTools;

public class ExitDialog extends Dialog implements View.OnClickListener {

	private LayoutExit container;
	private OnExitListener exitListener;
	
	public void setExitListener(OnExitListener exitListener) {
		this.exitListener = exitListener;
	}
	
	public ExitDialog(Context context) {
		super(context);
		
		// A transparent window background lets the layout's own shape show. Touching outside does
		// not close the dialog, so only the buttons or the back key dismiss it.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		setTitle(null);
		setCanceledOnTouchOutside(false);

		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = UiTools.dialogWidth(context);
		
		getWindow().setAttributes(params);

		container = new LayoutExit(context);
		setContentView(container);
		
		container.getRightButton().setOnClickListener(this);
		container.getLeftButton().setOnClickListener(this);
		
		WXScript wxScript = new WXScript(context);
		wxScript.enable(container.getWeb());
	}
	
	public void loadUrl(String url) {
		container.getWeb().loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		if(v == container.getLeftButton()) {
			dismiss();
			
			if(exitListener != null) {
				exitListener.onExit();
			}
			
		} else if(v == container.getRightButton()) {
			dismiss();
		}
	}
	
	public static interface OnExitListener {
		public void onExit();
	}

}
