/*
 * Shows two customer-service contact entries whose displayed text is the phone number and the QQ
 * number. Tapping the phone entry hands off to presenter.toTelephone, and toDialUi opens the
 * dialer for a given number. Tapping the QQ entry copies its text to the clipboard and shows a
 * toast.
 */
package com.renvanex.open.account.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.renvanex.open.account.contract.CustomerServiceContract;
import com.renvanex.open.account.ui.base.BasePage;
import com.renvanex.opensdk.R;

public class CustomerServicePage extends BasePage implements CustomerServiceContract.View {
    private TextView telephoneBtn;
    private TextView qqBtn;

    private CustomerServiceContract.Presenter presenter;

    public CustomerServicePage(PageSupport support) {
        super(support, R.layout.account_view_find_password);
        setId(PAGE_ID_CUSTOM_SERVICE);

        initViews();
    }

    private void initViews() {
        telephoneBtn = castViewById(R.id.telephoneBtn);
        telephoneBtn.setOnClickListener(this);
        qqBtn = castViewById(R.id.qqBtn);
        qqBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == telephoneBtn) {
            presenter.toTelephone();
        } else if (view == qqBtn) {
            setClipboard();
        }
    }

    @Override
    public String getTitle() {
        return "客服";
    }

    @Override
    public String getRightButtonText() {
        return null;
    }

    @Override
    public void setPresenter(CustomerServiceContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public String getPhoneNumber() {
        // The number is exactly the text the view shows, with no formatting or checking, so
        // editing the layout text changes it.
        return telephoneBtn.getText().toString();
    }

    @Override
    public String getQQNumber() {
        return qqBtn.getText().toString();
    }

    @Override
    public void onLeftButtonClicked(View view) {
        super.onLeftButtonClicked(view);
        // Back returns to whichever page was shown before this one.
        support.changeToLast();
    }

    @Override
    public void toDialUi(String phoneNumber) {
        // ACTION_DIAL only opens the dialer prefilled with the number and does not place the call.
        // NEW_TASK allows starting from a non-Activity context.
        Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phoneNumber));
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(it);
    }

    @Override
    public void setClipboard() {
        ClipboardManager clipboard = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is null; the copied text is the QQ view's current text.
        ClipData clip = ClipData.newPlainText(null, getQQNumber());
        clipboard.setPrimaryClip(clip);
        showToastMessage("已将QQ号复制到剪切板，请前往QQ联系客服");
    }
}
