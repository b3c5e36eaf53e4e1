/*
 * Wraps a PopupWindow that shows a text hint as a bubble below an anchor view. The constructor
 * inflates the layout and fixes the window size once. show then sets the text and drops the bubble
 * from the anchor at the given offsets, and dismiss hides it only while it is showing.
 */
package com.renvanex.open.account.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvanex.marketing.utils.ResourceManger;
import com.renvanex.opensdk.R;

/**
 * 气泡提示类。
 */
public class PopupWindowHint {

	private PopupWindow popupWindow;
	private TextView tvHint;

	public PopupWindowHint(Context context, int width, int height) {
		initPopupWindow(context, width, height);
	}

	private void initPopupWindow(Context context, int width, int height) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View hintView = inflater.inflate(R.layout.account_layout_popwindow_item, null);
		// The text view id is resolved by name at runtime through ResourceManger, while the layout
		// itself comes straight from R.
		tvHint = hintView.findViewById(ResourceManger.getId(context, "R.id.tvPopWindowHint"));
		popupWindow = new PopupWindow(hintView, width, height);
		popupWindow.setBackgroundDrawable(null);
	}

	public void show(View anchor, int xoff, int yoff, String hint) {
		if(popupWindow != null) {
			tvHint.setText(hint);
			popupWindow.showAsDropDown(anchor, xoff, yoff);
		}
	}

	public void dismiss() {
		if(popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

}
