/*
 * ProgressDialog the user cannot cancel, using LargeProgressDialogStyle unless another theme is
 * passed, and showing opensdk_layout_progress_dialog as its content.
 */
package com.renvanex.open.account.ui.widget;

import android.app.ProgressDialog;
import android.content.Context;

import com.renvanex.opensdk.R;

public class LProgressDialog extends ProgressDialog {

    public LProgressDialog(Context context) {
        this(context, R.style.LargeProgressDialogStyle);
    }

    public LProgressDialog(Context context, int theme) {
        super(context, theme);
        setCancelable(false);
    }

    @Override
    public void show() {
        super.show();
        // Set after super.show so it replaces the view ProgressDialog's own onCreate puts in place
        // on first show.
        init(getContext());
    }

    private void init(Context context) {
        setContentView(R.layout.opensdk_layout_progress_dialog);
    }

}
