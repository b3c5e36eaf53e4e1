/*
 * Shows a list of wishes fetched from a web service, with two tabs: one posts an empty form, the
 * other posts the id stored in preferences as device_no. Each load shows a spinner over a backdrop
 * and posts a form with OkHttp. It parses the JSON reply on the network thread and hands the rows
 * to the adapter on the UI thread. The list field keeps the rows of the latest parsed reply, so a
 * swipe-delete at a row position can find that row's server id. After a delete, the tab whose
 * marker is visible is reloaded. A report from the adapter posts one row id to a separate
 * endpoint.
 */
package com.example.asus.myapplication.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.Guideline;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.asus.myapplication.R;
import com.example.asus.myapplication.ReportInterface;
import com.example.asus.myapplication.adapter.AdapterHeart;
import com.example.asus.myapplication.bean.Heart;
import com.example.asus.myapplication.bean.Insert;
import com.example.asus.myapplication.utils.MyinfoPreferences;
import com.example.asus.myapplication.utils.RecyclerViewItemDecoration;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.wang.avi.AVLoadingIndicatorView;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static android.content.ContentValues.TAG;

public class ActivityHeart extends Activity implements ReportInterface {

    /**
     * Set to this activity in onCreate; used to build the swipe menu items and the report toasts.
     */
    private Context mContext;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.allheart)
    TextView allheart;
    @BindView(R.id.allheart_view)
    View allheartView;
    @BindView(R.id.myheart)
    TextView myheart;
    @BindView(R.id.myheart_view)
    View myheartView;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.heartInsert)
    TextView heartInsert;
    @BindView(R.id.guideline)
    Guideline guideline;
    @BindView(R.id.recycle)
    SwipeRecyclerView recycle;
    @BindView(R.id.loading)
    AVLoadingIndicatorView loading;
    @BindView(R.id.baeijing)
    View baeijing;

    private AdapterHeart adapterHeart;

    /**
     * Rows of the latest parsed list reply from either tab, written on the network thread;
     * deleteData reads it by swipe position to get a row's server id.
     */
    private List<Heart.DataBean.ListBean> list;
    /**
     * Base address of the service, set in onCreate; endpoint names such as wish_list and del_wish
     * are appended to it.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heart);
        // Binding must come before init and getData, because they use the bound recycle, loading
        // and baeijing views.
        ButterKnife.bind(this);
        url = "http://www.service.example/main/";
        mContext = this;
        // Preferences are initialised before any request reads the stored id from them.
        MyinfoPreferences.init(this);
        init();
        getData();
    }

    private SwipeMenuCreator mSwipeMenuCreator;
    private OnItemMenuClickListener mItemMenuClickListener;

    private void init() {
        adapterHeart = new AdapterHeart(R.layout.item_heart, this);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        // The third argument is 10 dp turned into pixels, for example 20 px at density 2.0.
        RecyclerViewItemDecoration decoration = new RecyclerViewItemDecoration(0, getResources().getColor(R.color.hui)
                , dip2px(this, 10), 0, 0);
        recycle.addItemDecoration(decoration);
        recycle.setLayoutManager(llm);

        mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // Each row gets one full-height delete item, 200 wide, on its right side only; the
                // left menu stays empty.
                SwipeMenuItem item = new SwipeMenuItem(mContext)
                        .setBackground(R.color.red)
                        .setImage(R.mipmap.delete)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                        .setWidth(200);
                rightMenu.addMenuItem(item);
            }
        };

        mItemMenuClickListener = new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                // The menu is closed before the request starts; position is the row's adapter
                // position, which deleteData uses as an index into list.
                menuBridge.closeMenu();
                deleteData(position);

                int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。

                int menuPosition = menuBridge.getPosition(); // 菜单项的position。
            }
        };

        recycle.setSwipeMenuCreator(mSwipeMenuCreator);
        recycle.setOnItemMenuClickListener(mItemMenuClickListener);

        recycle.setAdapter(adapterHeart);
    }

    @OnClick({R.id.back, R.id.myheart, R.id.allheart, R.id.heartInsert})
    public void onViewClicked(View view) {
        // The visibility of the two marker views is the only record of which tab is active;
        // deleteData reads myheartView to pick the list to reload.
        switch (view.getId()) {
            case R.id.heartInsert:
                // The insert screen opens on top, and this activity is not finished.
                startActivity(new Intent(this,ActivityHeartInsert.class));
                break;
            case R.id.allheart:
                allheartView.setVisibility(View.VISIBLE);
                myheartView.setVisibility(View.GONE);
                getData();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.myheart:
                allheartView.setVisibility(View.GONE);
                myheartView.setVisibility(View.VISIBLE);
                getMyData();
                break;
        }
    }
    public void Loding(View view){
    }

    /**
     * A list that did not load: the loading overlay goes and the user is told.
     */
    private final Runnable loadFailed = new Runnable() {
        @Override
        public void run() {
            // Runs through runOnUiThread because OkHttp calls back on a background thread, and
            // views may only be changed on the UI thread.
            loading.hide();
            baeijing.setVisibility(View.GONE);
            Toast.makeText(ActivityHeart.this, "网络请求失败", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 公开
     */
    private void getData() {
        // The spinner and the backdrop stay visible until the reply handler or the failure handler
        // hides them.
        loading.setVisibility(View.VISIBLE);
        loading.show();
        baeijing.setVisibility(View.VISIBLE);
        // A new client is built for every request; enqueue sends the call off the UI thread and
        // returns at once.
        OkHttpClient okHttpClient = new OkHttpClient();
        // The form has no fields, so this request asks for the list without a device_no.
        FormBody formBody = new FormBody.Builder()
                .build();
        Request request = new Request.Builder().url(url + "wish_list")
                .post(formBody)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(TAG, "onFailure: ");
                runOnUiThread(loadFailed);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read whatever the HTTP status code is. A reply that is not JSON
                // becomes null in parse and is sent to onFailure, which hides the overlay and
                // shows the network error toast.
                String string = response.body().string();

                final Heart heart = parse(string, Heart.class);
                if (heart == null) {
                    onFailure(call, new IOException(string));
                    return;
                }
                // list takes the parsed rows here, on the network thread, before the status check
                // below.
                list = heart.getData().getList();
                //修改UI线程
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loading.hide();
                        baeijing.setVisibility(View.GONE);
                        // Status 1 means success and is an int in Heart; any other value shows the
                        // server's message and leaves the adapter's rows as they were.
                        if (heart.getStatus() == 1) {
                            adapterHeart.setNewData(heart.getData().getList());
                        } else {
                            Toast.makeText(ActivityHeart.this, heart.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * 我的心愿
     */
    private void getMyData() {
        loading.setVisibility(View.VISIBLE);
        loading.show();
        baeijing.setVisibility(View.VISIBLE);
        // Reads the value stored under "id"; this request expects one to be there, because it is
        // sent as device_no.
        String id = MyinfoPreferences.get().getString("id", null);
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("device_no", id)
                .build();
        // Uses the same base address as the url field, written out in full.
        Request request = new Request.Builder().url("http://www.service.example/main/" + "wish_list")
                .post(formBody)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(TAG, "onFailure: ");
                runOnUiThread(loadFailed);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();

                final Heart heart = parse(string, Heart.class);
                if (heart == null) {
                    onFailure(call, new IOException(string));
                    return;
                }
                list = heart.getData().getList();
                //修改UI线程
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loading.hide();
                        baeijing.setVisibility(View.GONE);
                        if (heart.getStatus() == 1) {
                            adapterHeart.setNewData(heart.getData().getList());
                        } else {
                            Toast.makeText(ActivityHeart.this, heart.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    private void deleteData(int position) {
        // position must be a valid index into list, which holds the rows of the last parsed reply;
        // the row's numeric id is sent as text, so 42 becomes "42".
        int id = list.get(position).getId();
        String idText = id + "";
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("id", idText.trim())
                .add("device_no", MyinfoPreferences.get().getString("id", null))
                .build();
        // Sends both the row id and the stored device id to del_wish.
        Request request = new Request.Builder().url(url + "del_wish")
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
                        Toast.makeText(ActivityHeart.this, "删除失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A reply that is not JSON goes to onFailure, which shows the delete-failed toast.
                String string = response.body().string();

                final Insert insert = parse(string, Insert.class);
                if (insert == null) {
                    onFailure(call, new IOException(string));
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // After a successful delete the list of the tab that is showing is reloaded.
                        if (insert.getStatus().equals("1")) {
                            if (myheartView.getVisibility() == View.VISIBLE) {
                                getMyData();
                            } else {
                                getData();
                            }
                        } else {
                            Toast.makeText(ActivityHeart.this, "删除失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * The reply as type, or null when it is empty or not JSON, as an error page is.
     */
    static <T> T parse(String reply, Class<T> type) {
        try {
            // Only JSON syntax errors are caught; valid JSON of another shape can still return an
            // object whose fields are unset.
            return new Gson().fromJson(reply, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static int dip2px(Context context, float dipValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 7 dp at density 1.5 gives
        // 10.5 + 0.5 = 11, and 10 dp at 2.0 gives 20.5, which becomes 20.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Reports one row for ReportInterface: it posts the row's id to the report_comment endpoint
     * and shows the result, with no loading overlay and no list reload.
     */
    @Override
    public void click(Heart.DataBean.ListBean listBean) {
        int id = listBean.getId();
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("id", id + "")
                .build();
        Request request = new Request.Builder().url("http://www.service.example/article/report_comment")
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
                        Toast.makeText(mContext, "举报失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                // A reply that is not JSON is treated as a failed report.
                final Insert insert = parse(string, Insert.class);
                if (insert == null) {
                    onFailure(call, new IOException(string));
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (insert.getStatus().equals("1")) {
                            Toast.makeText(mContext, "举报成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, "举报失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });

    }
}
