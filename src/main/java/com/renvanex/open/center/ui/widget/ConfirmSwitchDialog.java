/*
 * Shows a confirm-or-cancel dialog for switching accounts and logs a tracking event when it opens
 * and on each button press. The caller sets a positive listener and then calls show. Confirm
 * passes the dialog to that listener with BUTTON_POSITIVE, and cancel dismisses it.
 */
package com.renvanex.open.center.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.renvanex.open.util.DatafunUtils;
import com.renvanex.open.util.ToolUtils;
import com.renvanex.opensdk.R;

public class ConfirmSwitchDialog implements View.OnClickListener {

    private Dialog dialog;
    private Button btnLeft, btnRight;

    private DialogInterface.OnClickListener positiveListener;
    private TextView tvUnbindDesc;


    public void setPositiveListener(DialogInterface.OnClickListener listener) {
        this.positiveListener = listener;
    }

    /**
     * Each call builds a new Dialog and replaces the stored one, so onClick and castViewById act
     * on the latest dialog. castViewById needs show to have run first.
     */
    public void show(Context context) {
        DatafunUtils.onEvent(1020306, 1, "切换账号开始");
        dialog = new Dialog(context, R.style.AccountDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.account_dialog_notice);

        // The layout's btnBindLater view serves as the confirm button here.
        btnLeft = castViewById(R.id.btnBindLater);
        btnLeft.setText(R.string.text_switch_account_sure);
        btnLeft.setOnClickListener(this);

        btnRight = castViewById(R.id.btnBindImmediately);
        btnRight.setText(R.string.text_switch_account_cancel);
        btnRight.setOnClickListener(this);

        tvUnbindDesc = castViewById(R.id.tvUnbindDesc);
        tvUnbindDesc.setText(R.string.text_switch_account_desc);

        ToolUtils.resizeView(dialog.getWindow().getDecorView());
        dialog.show();
    }


    @Override
    public void onClick(View v) {
        // Confirm does not dismiss the dialog, so closing it is left to the listener. With no
        // listener set, a confirm press does nothing.
        if (v == btnLeft && positiveListener != null) {
            DatafunUtils.onEvent(1020306, 2, "切换账号成功");
            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        } else if (v == btnRight) {
            DatafunUtils.onEvent(1020306, 4, "切换账号取消");
            dialog.dismiss();
        }

    }


    /**
     * Unchecked cast: the result type is inferred from the assignment, so a wrong type fails with
     * ClassCastException at the caller.
     */
    public <T> T castViewById(int id) {
        return (T) dialog.findViewById(id);
    }
}
