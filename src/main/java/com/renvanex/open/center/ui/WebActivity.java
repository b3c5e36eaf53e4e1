/*
 * Shows a web page inside the user center. initViews applies the orientation and title from the
 * intent and sets up a WebView with JavaScript and DOM storage. getUrl exposes the intent's URL,
 * and showHtml loads a given URL or closes the screen when it is empty. Link handling keeps http
 * and https pages in the WebView, hands the SCHEME_URL_YMN scheme to the system, and drops every
 * other scheme; the back key walks page history before leaving.
 */
package com.renvanex.open.center.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.renvanex.open.center.ConstConfig;
import com.renvanex.open.center.contract.WebContract;
import com.renvanex.open.center.data.model.WebModel;
import com.renvanex.open.center.presenter.WebPresenter;
import com.renvanex.open.center.ui.base.BaseUcActivity;
import com.renvanex.opensdk.R;

/**
 * 用户中心的网页界面：显示"url"参数的页面，标题取"title"参数
 */
public class WebActivity extends BaseUcActivity<WebPresenter, WebModel> implements WebContract.View, ConstConfig {

    private WebView webView;
    private ProgressBar progressBar;

    @Override
    protected int getContentView() {
        return R.layout.opensdk_uc_activity_web;
    }

    @Override
    protected void initViews(Context context) {
        // SCREEN_ORIENTATION_UNSPECIFIED is the fallback when the intent carries no orientation,
        // leaving the choice to the system.
        setRequestedOrientation(getIntExtra(CMN_KEY_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED));
        setViewTitle(getIntent().getStringExtra(CMN_KEY_TITLE));

        progressBar = castViewById(R.id.progressBar);
        webView = castViewById(R.id.webView);

        WebSettings webSettings = webView.getSettings();
        // Pages that run scripts or use DOM storage need both switches.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides only at exactly 100; any lower value, such as the start of the
                // next page load, shows it again.
                progressBar.setVisibility(newProgress == 100 ? View.INVISIBLE : View.VISIBLE);
                progressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load http and https links itself.
                if (url.startsWith(SCHEME_URL_HTTP) || url.startsWith(SCHEME_URL_HTTPS)) {
                    return false;
                }
                // Links with the SCHEME_URL_YMN prefix go out as an ACTION_VIEW intent; every
                // other scheme ends at return true, so the WebView neither loads it nor passes it
                // on.
                if (url.startsWith(SCHEME_URL_YMN)) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                return true;
            }
        });
    }

    /**
     * Left empty: this screen keeps no presenter reference from this call.
     */
    @Override
    public void setPresenter(WebContract.Presenter presenter) {
    }

    @Override
    public String getUrl() {
        return getIntent().getStringExtra(CMN_KEY_URL);
    }

    @Override
    public void showHtml(String url) {
        // A null or empty URL closes the screen instead of leaving a blank page.
        if (TextUtils.isEmpty(url)) {
            finish();
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through page history first; only when the WebView has none does the default
        // key handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
