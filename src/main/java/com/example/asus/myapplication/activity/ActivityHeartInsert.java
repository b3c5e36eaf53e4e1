/*
 * Lets the user type a wish and post it to the service's create_wish endpoint. The send button
 * calls insert, which posts the stored device id, the trimmed text and a fixed days value. It then
 * parses the reply with ActivityHeart.parse on the network thread. On status "1" it shows the
 * server's message, opens the wish list again and closes itself. Any other status, or a failed or
 * non-JSON reply, shows a toast and leaves the form open.
 */
package com.example.asus.myapplication.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.Guideline;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.asus.myapplication.R;
import com.example.asus.myapplication.bean.Insert;
import com.example.asus.myapplication.utils.MyinfoPreferences;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static android.content.ContentValues.TAG;

public class ActivityHeartInsert extends Activity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.btn_insert)
    Button btnInsert;
    @BindView(R.id.guideline)
    Guideline guideline;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.hertmsg)
    EditText hertmsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insertheart);
        // Binding comes first so that the views, hertmsg above all, are set before any click can
        // call insert.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
    }
    /**
     *
     * 上传心愿
     */
    private void insert() {

        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("device_no", MyinfoPreferences.get().getString("id", null))
                .add("contents", hertmsg.getText().toString().trim())
                .add("days", 5 + "")
                .build();
        Request request = new Request.Builder()
                .url("http://www.service.example/main/" + "create_wish")
                .post(formBody)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(TAG, "onFailure: ");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ActivityHeartInsert.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                final Insert insert = ActivityHeart.parse(string, Insert.class);
                // A reply that is not JSON goes to onFailure and shows the network error toast.
                if (insert == null) {
                    onFailure(call, new IOException(string));
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A rejected wish keeps the form and its text.
                        if (insert.getStatus().equals("1")) {

                            toast(insert.getMsg());
                        } else {
                            Toast.makeText(ActivityHeartInsert.this, insert.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
        });
    }
    /**
     * Besides the toast, this starts ActivityHeart, whose onCreate loads the public list again,
     * and finishes the form; only the success path calls it.
     */
    private void toast(String msg){
        Toast.makeText(ActivityHeartInsert.this, msg, Toast.LENGTH_SHORT).show();
        startActivity(new Intent(ActivityHeartInsert.this,ActivityHeart.class));
        finish();
    }
    @OnClick({R.id.back, R.id.btn_insert})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_insert:
                insert();
                break;
        }
    }
}
