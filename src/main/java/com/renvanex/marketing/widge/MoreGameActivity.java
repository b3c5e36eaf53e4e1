/*
 * Displays a list of games fetched from a server; each row shows an icon, a name, an optional tag
 * image, a description and an open or download label. onCreate finds its views by name through
 * ResourceManger and calls loadGameInfo, which shows the loading view and starts a GameListAction
 * with this activity as listener. The onSuccess and onFailed callbacks switch to the UI thread,
 * then either install a GameAdapter over the result or show the error view, whose reload text
 * repeats the load. Tapping a row launches the installed game or opens its download URL.
 */
package com.renvanex.marketing.widge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvanex.marketing.action.GameListAction;
import com.renvanex.marketing.action.GameListListener;
import com.renvanex.marketing.entity.GameItem;
import com.renvanex.marketing.utils.ResourceManger;
import com.renvanex.open.center.util.RoundedCornersTransformation;
import com.renvanex.open.util.PackageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;

public class MoreGameActivity extends Activity implements GameListListener {

	private ListView listView;
	private View errorView;
	private View loadingView;
	private TextView animationTv;
	private TextView reloadTv;

	private Animation loadingAnim;

	private GameAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Layout and view ids are resolved by name at run time, and an unknown name yields 0, so
		// the layout must contain every id used here.
		setContentView(ResourceManger.getId(this, "R.layout.marketing_game_view"));

		listView = (ListView) findViewById(ResourceManger.getId(this, "R.id.listView"));
		errorView = findViewById(ResourceManger.getId(this, "R.id.errorLayout"));
		loadingView = findViewById(ResourceManger.getId(this, "R.id.loadingLayout"));

		TextView closeIv = (TextView) findViewById(ResourceManger.getId(this, "R.id.closeIv"));
		closeIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		animationTv = (TextView) findViewById(ResourceManger.getId(this, "R.id.animationImg"));
		loadingAnim = AnimationUtils.loadAnimation(this, ResourceManger.getId(this, "R.anim.marketing_anim_loading"));

		reloadTv = (TextView) findViewById(ResourceManger.getId(this, "R.id.reloadTv"));
		reloadTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadGameInfo();
			}
		});

		animationTv.startAnimation(loadingAnim);

		loadGameInfo();
	}

	public void loadGameInfo() {
		showErrorView(false);
		showLoadingAnim(true);

		// A new action is created for each load, including reloads started from the error view.
		GameListAction action = new GameListAction(this);
		action.putData();
		action.start(this);
	}

	@Override
	public void onSuccess(final ArrayList<GameItem> datas) {
		// Posting to the UI thread lets the action deliver results from a background thread. Each
		// success replaces the adapter and its click listener with ones built over the new list.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				showLoadingAnim(false);

				adapter = new GameAdapter(datas);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(adapter);
				adapter.notifyDataSetChanged();
			}
		});
	}

	/*
	 * @see
	 * com.renvanex.marketing.action.GameListListener#onFailed(int,
	 * java.lang.String)
	 */
	@Override
	public void onFailed(int code, String msg) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				showLoadingAnim(false);
				showErrorView(true);
			}
		});
	}

	public void showErrorView(boolean isShow) {
		errorView.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	public void showLoadingAnim(boolean isShow) {
		loadingView.setVisibility(isShow ? View.VISIBLE : View.GONE);

		if (isShow) {
			animationTv.startAnimation(loadingAnim);
		} else {
			animationTv.clearAnimation();
		}
	}

	/*
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Rebinding on resume refreshes each row's open or download label, since the user may have
		// installed a game while away.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Adapter over a fixed list of GameItem rows that also handles row taps.
	 */
	class GameAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

		ArrayList<GameItem> datas;

		public GameAdapter(ArrayList<GameItem> list) {
			datas = list;
		}

		/*
		 * @see android.widget.Adapter#getCount()
		 */
		@Override
		public int getCount() {
			return datas.size();
		}

		/*
		 * @see android.widget.Adapter#getItem(int)
		 */
		@Override
		public Object getItem(int position) {
			return position;
		}

		/*
		 * @see android.widget.Adapter#getItemId(int)
		 */
		@Override
		public long getItemId(int position) {
			return position;
		}

		/*
		 * @see android.widget.Adapter#getView(int, android.view.View,
		 * android.view.ViewGroup)
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled: a new view is inflated only when none is offered, and its
			// ViewHolder is cached in the view's tag so the child lookups run once per view.
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(parent.getContext());
				int layoutId = ResourceManger.getId(parent.getContext(), "R.layout.marketing_game_item_view");
				convertView = inflater.inflate(layoutId, null);
			}

			Context context = convertView.getContext();
			ViewHolder holder = (ViewHolder) convertView.getTag();
			if (holder == null) {
				holder = new ViewHolder();
				holder.iconImg = (ImageView) convertView.findViewById(ResourceManger.getId(parent.getContext(), "R.id.iconTv"));
				holder.nameTv = (TextView) convertView.findViewById(ResourceManger.getId(parent.getContext(), "R.id.nameTv"));
				holder.downloadImg = (TextView) convertView.findViewById(ResourceManger.getId(parent.getContext(), "R.id.downloadImg"));
				holder.desTv = (TextView) convertView.findViewById(ResourceManger.getId(parent.getContext(), "R.id.desTv"));
				convertView.setTag(holder);
			}

			GameItem item = datas.get(position);
			holder.nameTv.setText(item.getName());
			// setCompoundDrawables uses the drawable's bounds as they are, so the bounds are set
			// first from its minimum size. The else branch clears any tag image a recycled row may
			// still hold.
			if(item.getTag() > 0) {
				Drawable drawable = getResources().getDrawable(item.getTagImg(context));
			    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				holder.nameTv.setCompoundDrawables(null, null, drawable, null);
			} else {
				holder.nameTv.setCompoundDrawables(null, null, null, null);
			}
			holder.desTv.setText(item.getDesContent());
			// Icons load through Glide with a center crop followed by a
			// RoundedCornersTransformation built with 3, and the default icon shows while the
			// image loads.
			if (!TextUtils.isEmpty(item.getIconUrl())) {
				RoundedCornersTransformation transformation = new RoundedCornersTransformation(context, 3);
				Glide.with(context)
				.load(item.getIconUrl())
				.placeholder(ResourceManger.getId(parent.getContext(), "R.drawable.marketing_ic_default_icon"))
				.transform(new BitmapTransformation[]{new CenterCrop(context), transformation})
				.into(holder.iconImg);
			} else {
				// With no URL, clearing Glide first stops an earlier request for this recycled
				// view from replacing the default icon.
				Glide.clear(holder.iconImg);
				holder.iconImg.setImageResource(ResourceManger.getId(parent.getContext(), "R.drawable.marketing_ic_default_icon"));
			}
			// The label reflects install state at bind time: 打开 for an installed package, which is
			// then opened, and 下载 otherwise, which leads to the download.
			if (PackageUtils.checkInstalled(context, item.getPackageName())) {
				holder.downloadImg.setText("打开");
			} else {
				holder.downloadImg.setText("下载");
			}

			return convertView;
		}

		/**
		 * An installed package is started through its launch intent; otherwise its download URL is
		 * opened with ACTION_VIEW, which hands it to whatever app handles the link.
		 */
		private void startGame(Context context, GameItem item) {
			if (PackageUtils.checkInstalled(context, item.getPackageName())) {
				PackageManager packageManager = context.getPackageManager();
				Intent intent = packageManager.getLaunchIntentForPackage(item.getPackageName());
				context.startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				Uri content_url = Uri.parse(item.getDownloadUrl());
				intent.setData(content_url);
				context.startActivity(intent);
			}
		}

		/*
		 * @see
		 * android.widget.AdapterView.OnItemClickListener#onItemClick(android
		 * .widget.AdapterView, android.view.View, int, long)
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The activity is passed as context, so both intents start from an Activity and need
			// no new-task flag.
			startGame(MoreGameActivity.this, datas.get(position));
		}

		class ViewHolder {
			TextView nameTv, downloadImg;
			TextView desTv;
			ImageView iconImg;
			int position;
		}

	}

}
