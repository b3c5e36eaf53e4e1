/*
 * Shows a web page in a WebView, taking its URL and header title from the launching intent's
 * extras. onCreate inflates the layout and finds views by resource name through
 * ResourceManger.getId. It then configures the WebView settings and installs a chrome client that
 * drives the progress bar and a view client that filters navigation by URL scheme. Finally it
 * passes the URL to showHtml. Both the back key and the close label step back through web history
 * first and leave the page only when there is none.
 */
package com.renvanex.marketing.widge;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvanex.marketing.utils.ResourceManger;

public class WebViewActivity extends Activity  implements View.OnClickListener{

    /**
     * Intent extra keys read in onCreate: callers put the page URL under "url" and the header text
     * under "title".
     */
    public static final String CMN_KEY_URL = "url";
    public static final String CMN_KEY_TITLE = "title";

    /**
     * Assigned in onCreate; showHtml, onKeyDown and onClick all dereference it, so they depend on
     * onCreate having run.
     */
    private WebView webView ;
    private ProgressBar progressBar;
    private TextView closeIv;
    private TextView tvTitle;

    /**
     * Matched case-sensitively with startsWith. Links starting with "ymn:" go to the system as
     * ACTION_VIEW intents (dropped when no app takes them), and any other non-http scheme is
     * dropped.
     */
    String SCHEME_URL_HTTP = "http:";
    String SCHEME_URL_HTTPS = "https:";
    String SCHEME_URL_YMN = "ymn:";


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Layout and view ids are resolved from name strings at run time, so renaming a layout or
        // view id means changing these strings too.
        setContentView(ResourceManger.getId(this,"R.layout.marketing_view_webview"));
        closeIv = (TextView) findViewById(ResourceManger.getId(this,"R.id.closeIv"));
        closeIv.setOnClickListener(this);

        tvTitle = (TextView) findViewById(ResourceManger.getId(this,"R.id.tvTitle"));

        // A missing title extra gives null, which TextView shows as empty text.
        tvTitle.setText(getIntent().getStringExtra(CMN_KEY_TITLE));

        progressBar = (ProgressBar) this.findViewById(ResourceManger.getId(this,"R.id.progressBar"));

        webView = (WebView) findViewById(ResourceManger.getId(this,"R.id.webView"));
        // Colour value 0 is fully transparent ARGB, so the layout behind shows until the page
        // paints.
        webView.setBackgroundColor(0);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);

        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(true);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Reaching 100 hides the bar, and any lower value makes it visible again if it was
                // hidden, so later loads show progress too; for example 30 shows the bar at 30,
                // then 100 hides it.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.INVISIBLE);
                } else {
                    if (View.INVISIBLE == progressBar.getVisibility()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the URL itself; returning true means the
                // link is handled here and the current page stays.
                boolean intercepted = false;

                if (url.startsWith(SCHEME_URL_HTTP) || url.startsWith(SCHEME_URL_HTTPS)) {
                } else if (url.startsWith(SCHEME_URL_YMN)) {
                    Intent ymnIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(ymnIntent);
                    } catch (ActivityNotFoundException e) {
                        System.err.println("ignore url "+url);
                    }
                    // Set even when no app takes the intent, so the WebView never tries to load a
                    // ymn: link itself.
                    intercepted = true;
                } else {
                    System.err.println("ignore url "+url);
                    intercepted = true;
                }

                return intercepted;
            }
        });



        // A missing or empty URL makes showHtml finish the activity straight away.
        String url = getIntent().getStringExtra(CMN_KEY_URL);

        showHtml(url);

    }



    public void showHtml(final String url) {

        // TextUtils.isEmpty is true for both null and "".
        if (TextUtils.isEmpty(url)) {
            finish();
        } else {
            webView.loadUrl(url);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        // If it wasn't the Back key or there's no web page history, bubble up to the default
        // system behavior (probably exit the activity)
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {

        if (v == closeIv) {
            // The close label behaves like the back key: it steps back through history before
            // leaving.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                // With no history left, the Activity's default back handling finishes this screen.
                onBackPressed();
            }
        }
    }
}
