/*
 * Gives an activity shared plumbing. It creates a Handler that uses the activity as its callback,
 * wires the close button and title, and toggles a progress dialog and toasts through posted
 * runnables. It also hides the soft keyboard and reads int extras from the intent.
 */
package com.renvanex.open.center.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.renvanex.open.account.ui.widget.LProgressDialog;
import com.renvanex.opensdk.R;

public class BaseActivity extends Activity implements Handler.Callback {

    /**
     * Created in onCreate on the main thread, so showProgress and showToastMessage work only after
     * onCreate. Their runnables run on that thread.
     */
    protected Handler handler;
    /**
     * Non-null exactly while a dialog opened by showProgress(true) has not yet been dismissed by
     * showProgress(false).
     */
    protected LProgressDialog progress;

    protected TextView tvClose;
    protected TextView tvTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler(this);

        tvClose = castViewById(R.id.closeIv);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes through onBackPressed, so a subclass that overrides back handling
                // also controls the close button.
                onBackPressed();
            }
        });
        tvTitle = castViewById(R.id.tvTitle);
    }


    public void setViewTitle(CharSequence title){
        tvTitle.setText(title);
    }

    public int getIntExtra(String name, int defaultValue) {
        Intent intent = getIntent();
        // Returns defaultValue when the extra is absent.
        return intent.getIntExtra(name, defaultValue);
    }

    @SuppressWarnings("unchecked")
    public <T> T castViewById(int id) {
        // Unchecked cast: the caller's target type decides T, and a wrong type fails with
        // ClassCastException at the assignment.
        return (T) super.findViewById(id);
    }

    @Override
    public void finish() {
        super.finish();
    }

    public void showProgress(final boolean showProgress) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Progress is not shown once the activity is finishing, nor shown twice; it is
                // dismissed even then.
                if (showProgress) {
                    if (isShowing() && progress == null) {
                        progress = new LProgressDialog(BaseActivity.this);
                        progress.show();
                    }
                } else if (progress != null) {
                    progress.dismiss();
                    // Resetting to null lets the next showProgress(true) open a new dialog.
                    progress = null;
                }
            }
        });
    }

    public void showToastMessage(final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public boolean isShowing() {
        return !isFinishing() && this != null;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false leaves messages unconsumed, so they fall through to the Handler's own
        // handleMessage.
        return false;
    }

    protected void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's window token, so the keyboard is hidden whichever view currently
        // has focus.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    public void closeSelf() {
        finish();
    }
}
