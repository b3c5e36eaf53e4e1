/*
 * Shows a user-center screen: a header with nickname and avatar, a grid of menu entries, a list of
 * articles, and error and loading layouts. The base class builds the presenter and model from this
 * class's type arguments, after initViews has run. The presenter drives the screen by calling the
 * show methods, and each of them posts its view changes through handler. Menu taps go back to
 * presenter.linkTo, and article taps open WebActivity. The reload button and the switch-account
 * dialog call back into the presenter.
 */
package com.renvanex.open.center.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvanex.open.account.AccountInfo;
import com.renvanex.open.account.LoginInfo;
import com.renvanex.open.center.ConstConfig;
import com.renvanex.open.center.contract.UserCenterContract;
import com.renvanex.open.center.data.entity.ArticleItem;
import com.renvanex.open.center.data.entity.MenuItem;
import com.renvanex.open.center.data.model.UserCenterModel;
import com.renvanex.open.center.presenter.UserCenterPresenter;
import com.renvanex.open.center.ui.base.BaseAdapterImpl;
import com.renvanex.open.center.ui.base.BaseUcActivity;
import com.renvanex.open.center.ui.widget.ConfirmSwitchDialog;
import com.renvanex.open.center.util.CropCircleTransformation;
import com.renvanex.open.center.util.RoundedCornersTransformation;
import com.renvanex.open.util.ClassUtil;
import com.renvanex.opensdk.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.List;

public class UserCenterActivity extends BaseUcActivity<UserCenterPresenter, UserCenterModel> implements UserCenterContract.View, ConstConfig {

    /**
     * These view fields are all filled in initViews, which runs before the presenter exists, so
     * nothing here may use the presenter until a click arrives.
     */
    ImageView ivUserHead;
    TextView tvNickName;
    TextView tvSwitch;
    GridView gridView;
    ListView listView;
    View errorView;
    View loadingView;
    TextView reloadTv;
    TextView animationTv;

    /**
     * Loaded once and reused: started when the screen is built and again by showLoadingAnim(true),
     * and cleared by showLoadingAnim(false).
     */
    Animation loadingAnim;

    @Override
    protected void initViews(Context context) {
        ivUserHead = castViewById(R.id.headPortraitIv);
        tvNickName = castViewById(R.id.accountTv);
        tvSwitch = castViewById(R.id.switchAccountTv);
        tvSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSwitchAccountUi();
            }
        });
        gridView = castViewById(R.id.gridView);
        listView = castViewById(R.id.listView);
        errorView = castViewById(R.id.errorLayout);
        loadingView = castViewById(R.id.loadingLayout);
        animationTv = castViewById(R.id.animationImg);
        loadingAnim = AnimationUtils.loadAnimation(this,
                R.anim.opensdk_uc_anim_loading);
        reloadTv = castViewById(R.id.reloadTv);
        reloadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads presenter only at click time; by then initializeMvp has set it, unless
                // setup failed and the screen is closing.
                presenter.loadInfo();
            }
        });
        // Starts the spinner before any data is requested, so the loading layout animates from the
        // first frame until showLoadingAnim(false).
        animationTv.startAnimation(loadingAnim);
    }

    @Override
    protected int getContentView() {
        return R.layout.opensdk_uc_activity_main;
    }

    @Override
    public void showUserInfo(final AccountInfo info) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                tvNickName.setText(info.getUserName());
                // With an empty URL no request is made, and the view keeps whatever image the
                // layout gave it.
                if (!TextUtils.isEmpty(info.getHeadImageUrl()))
                    Glide.with(UserCenterActivity.this)
                            .load(info.getHeadImageUrl()).
                            transform(new CropCircleTransformation(UserCenterActivity.this)).into(ivUserHead);
            }
        });
    }

    @Override
    public void showMenus(final List<MenuItem> items) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Each call builds a new adapter over the given list, so the grid shows only the
                // latest menus. The same object also handles item clicks.
                MenuAdapter menuAdapter = new MenuAdapter(items);
                gridView.setAdapter(menuAdapter);
                gridView.setOnItemClickListener(menuAdapter);
                menuAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void showArticles(final List<ArticleItem> items) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Like showMenus: a new adapter per call replaces the previous article list and
                // serves as the click listener.
                ArticleAdapter articleAdapter = new ArticleAdapter(items);
                listView.setAdapter(articleAdapter);
                listView.setOnItemClickListener(articleAdapter);
                articleAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void showSwitchAccountUi() {
        ConfirmSwitchDialog dialog = new ConfirmSwitchDialog();
        dialog.setPositiveListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismisses the dialog before switching, so switchAccount runs with the dialog
                // already closed. Only the positive button is given a listener here.
                dialog.dismiss();
                presenter.switchAccount();
            }
        });
        dialog.show(this);
    }

    /**
     * Left empty: the presenter field is set by initializeMvp in the base class, not through this
     * callback.
     */
    @Override
    public void setPresenter(UserCenterContract.Presenter presenter) {

    }

    @Override
    public void toFeedbackUi(LoginInfo loginInfo) {
        // The customer-service screen is looked up and started by class name, since it may not be
        // in the app. Without it, the feedback screen is shown.
        if (ClassUtil.exists("com.renvanex.cs.CSMActivity")) {
            Intent intent = new Intent();
            intent.putExtra("userId", loginInfo.userId);
            intent.putExtra("userName", loginInfo.userName);
            intent.setClassName(this, "com.renvanex.cs.CSMActivity");
            startActivity(intent);
        } else {
            // The fallback screen gets no extras; only the class looked up by name receives userId
            // and userName.
            startActivity(new Intent(this, FeedbackActivity.class));
        }
    }

    @Override
    public void toAccountSecurityUi(String title) {
        Intent intent = new Intent(this, SecurityActivity.class);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    @Override
    public void toSetRealNameUi(String title) {
        Intent intent = new Intent(this, SetRealNameActivity.class);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    @Override
    public void toWebView(String title, String url) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("orientation", 1);
        startActivity(intent);
    }

    @Override
    public void showErrorView(final boolean isShow) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // GONE rather than INVISIBLE, so a hidden error layout takes no space in the
                // layout.
                errorView.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void showLoadingAnim(final boolean isShow) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loadingView.setVisibility(isShow ? View.VISIBLE : View.GONE);
                if (isShow) {
                    animationTv.startAnimation(loadingAnim);
                } else {
                    animationTv.clearAnimation();
                }
            }
        });
    }

    /**
     * Binds ArticleItem rows and opens each tapped article's link in WebActivity with its title.
     */
    class ArticleAdapter extends BaseAdapterImpl<ArticleItem> implements AdapterView.OnItemClickListener {

        public ArticleAdapter(List<ArticleItem> data) {
            super(data);
        }

        @Override
        public int getItemLayout() {
            return R.layout.opensdk_uc_item_article;
        }

        @Override
        public void onBindView(int position, View convertView) {
            // Uses the row's own context, because this adapter does not reach into the activity
            // for Glide.
            Context context = convertView.getContext();
            ArticleItem item = data.get(position);
            ImageView ivIcon = castViewById(convertView, R.id.ivArticleIcon);
            if (!TextUtils.isEmpty(item.getIconUrl())) {
                // Glide applies the transforms in order: CenterCrop first fills the view, then
                // corners of radius 3 are rounded on the cropped bitmap.
                RoundedCornersTransformation transformation = new RoundedCornersTransformation(context, 3);
                Glide.with(context)
                        .load(item.getIconUrl())
                        .placeholder(R.color.opensdk_item_bg_green)
                        .transform(new CenterCrop(context), transformation)
                        .into(ivIcon);
            } else {
                // Rows are recycled. Clearing the pending request and the drawable keeps a reused
                // row from showing an earlier article's icon, or from receiving that icon late.
                Glide.clear(ivIcon);
                ivIcon.setImageDrawable(null);
            }
            TextView tvTitle = castViewById(convertView, R.id.tvArticleTitle);
            tvTitle.setText(item.getTitle());
            TextView tvArticleDesc = castViewById(convertView, R.id.tvArticleDesc);
            tvArticleDesc.setText(item.getBrief());
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Position is used directly as an index into data, so the list must have no header
            // views that would shift it.
            ArticleItem item = data.get(position);
            toWebView(item.getTitle(), item.getLinkUrl());
        }
    }

    /**
     * Binds MenuItem cells, each with a local icon and an optional remote one, and forwards taps
     * to the presenter.
     */
    class MenuAdapter extends BaseAdapterImpl<MenuItem> implements AdapterView.OnItemClickListener {

        public MenuAdapter(List<MenuItem> data) {
            super(data);
        }

        @Override
        public int getItemLayout() {
            return R.layout.opensdk_uc_item_entry_menu;
        }

        @Override
        public void onBindView(int position, View convertView) {
            MenuItem item = data.get(position);
            TextView tvTitle = castViewById(convertView, R.id.tvMenuTitle);
            tvTitle.setText(item.getName());
            ImageView ivMenuIcon = castViewById(convertView, R.id.ivMenuIcon);
            // The bundled drawable is set first as the icon. When a remote URL is present, Glide
            // then replaces it with the downloaded image.
            ivMenuIcon.setImageResource(getLoacalMenuImageId(item));
            if (!TextUtils.isEmpty(item.getIconUrl())) {
                Glide.with(UserCenterActivity.this).load(item.getIconUrl())
                        .into(ivMenuIcon);
            }
        }

        /**
         * Resolves iconLocal as a drawable name in this app's package. For example, "ic_menu"
         * gives the id of drawable/ic_menu. It returns 0 when the name is empty or when
         * getIdentifier finds no such drawable.
         */
        int getLoacalMenuImageId(MenuItem item) {
            String resName = item.getIconLocal();
            if (!TextUtils.isEmpty(resName)) {
                return getResources().getIdentifier(resName, "drawable", getPackageName());
            }
            return 0;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            MenuItem item = data.get(position);
            // The presenter decides what the entry opens, for example by calling back toWebView or
            // toAccountSecurityUi.
            presenter.linkTo(item);
        }
    }
}
