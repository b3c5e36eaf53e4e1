/*
 * Compound view holding an arrow toggle that opens a drop-down list of saved login records of one
 * login type beneath accountLayout. Picking a row fills the supplied account and password fields,
 * and each row's delete icon removes that record from LoginModel and from the local list. The list
 * shows records from the end backwards, at most three rows. accountListCbChecked mirrors whether
 * the popup was opened and drives the arrow icon, and hidePopWindow resets both.
 */
package com.renvanex.open.account.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvanex.open.account.data.model.LoginModel;
import com.renvanex.open.account.data.model.LoginRecord;
import com.renvanex.open.account.data.model.LoginType;
import com.renvanex.open.util.RelayoutTool;
import com.renvanex.open.util.ToolUtils;
import com.renvanex.opensdk.R;

import java.util.List;

@SuppressWarnings("deprecation")
public class CheckBoxListView extends FrameLayout {

	Context context;
	private List<LoginRecord> records;
	private EditText accountTv;
	private EditText passwordTv;
	private ImageView accountListCb;
	/**
	 * True after the toggle opens the popup; changed only through setAccountListCbStatus so the
	 * arrow image stays in step.
	 */
	private boolean accountListCbChecked;
	private PopupWindow accountListWindow;
	private LoginRecord curRecord;
	private ViewGroup accountLayout;

	public CheckBoxListView(Context context, EditText accountTv, EditText passwordTv, ViewGroup accountLayout,
			int loginType) {
		super(context);

		this.context = context;
		this.accountTv = accountTv;
		this.passwordTv = passwordTv;
		this.accountLayout = accountLayout;
		// Loaded once; deleteAccount later calls remove on this list, so LoginModel must return a
		// mutable list.
		records = LoginModel.getAllLoginRecordsByType(loginType);

		View view = LayoutInflater.from(context).inflate(R.layout.account_checkbox_list_view, this, false);
		accountListCb = view.findViewById(R.id.accountListCb);
		accountListCb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setAccountListCbStatus(!accountListCbChecked);
				if (accountListCbChecked)
					showPopWindow();
				else
					hidePopWindow();
			}
		});
		// With zero or one record the toggle is GONE, so the popup cannot be opened.
		if (records.size() <= 1) {
			accountListCb.setVisibility(View.GONE);
		}
		addView(view);
	}

	private void showPopWindow() {
		// The view, adapter and window are rebuilt on every open; nothing is kept from the last
		// one.
		ViewGroup accountListView = (ViewGroup) LayoutInflater.from(context).inflate(
				R.layout.account_gridview_accounts, null);
		final ListView accountList = accountListView.findViewById(R.id.gvAccounts);
		accountList.setAdapter(new BaseAdapter() {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Only new rows are inflated, sized and rescaled; recycled rows just get fresh
				// text and listeners for their position.
				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(R.layout.account_view_account, null);
					setItemLayoutParams(convertView);
					RelayoutTool.relayoutViewHierarchy(convertView, ToolUtils.getScale(context));
				}

				TextView accountEt = convertView.findViewById(R.id.accountEt);
				ImageView deleteIcon = convertView.findViewById(R.id.deleteBtn);

				final LoginRecord record = getLoginRecord(position);
				setTextViewWithIcon(accountEt, record);
				accountEt.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						curRecord = record;
						showAccount(record);
						hidePopWindow();
					}
				});
				deleteIcon.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// After the delete, notifyDataSetChanged makes the adapter re-read
						// getCount from the shrunken list.
						deleteAccount(record);
						notifyDataSetChanged();
					}
				});
				return convertView;
			}

			/**
			 * 动态设置每个条目的布局参数
			 */
			private void setItemLayoutParams(View itemView) {
				try {
					AbsListView.LayoutParams params = new AbsListView.LayoutParams(
							AbsListView.LayoutParams.MATCH_PARENT, ToolUtils.dp2px(context, 41));
					itemView.setLayoutParams(params);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public Object getItem(int position) {
				return getLoginRecord(position);
			}

			@Override
			public int getCount() {
				// Capped at three rows: with five records only indexes 4, 3 and 2 are shown.
				return Math.min(records.size(), 3);
			}
		});

		// Sizes come from the account field at open time: its width, and three times its height.
		accountListWindow = new PopupWindow(accountListView, accountTv.getWidth(), accountTv.getHeight() * 3);
		accountListWindow.setOutsideTouchable(true);// 点击窗口外部时可关闭
		accountListWindow.showAsDropDown(accountLayout, 0, 0);
	}

	/**
	 * Resets the arrow even when no window is open, and is safe to call repeatedly.
	 */
	public void hidePopWindow() {
		setAccountListCbStatus(false);

		if (accountListWindow != null) {
			accountListWindow.dismiss();
			accountListWindow = null;
		}
	}

	public void deleteAccount(LoginRecord record) {
		LoginModel.deleteAccount(record);
		// The next current record is the last list element, shown in row 0; deleting C from [A, B,
		// C] leaves B, and deleting B leaves C. With none left, the fields are cleared and the
		// popup closes.
		records.remove(record);
		if (records.size() > 0) {
			curRecord = records.get(records.size() - 1);
		} else {
			curRecord = null;
			hidePopWindow();
		}
		showAccount(curRecord);
	}

	public LoginRecord getLoginRecord(int position) {
		// Reverses the order: with three records, position 0 reads index 2 and position 2 reads
		// index 0.
		return records.get(records.size() - 1 - position);
	}

	/**
	 * A null record clears both fields.
	 */
	public void showAccount(LoginRecord record) {
		if (record == null) {
			accountTv.setText("");
			passwordTv.setText("");
		} else {
			accountTv.setText(record.account);
			passwordTv.setText(record.password);
		}
	}

	private void setTextViewWithIcon(TextView textView, LoginRecord record) {
		textView.setText(record.account);
		Drawable drawable = getResources().getDrawable(new LoginType(record.loginType).getIcon());
		// Icon bounds are a fixed 54 by 54 pixels and are not scaled.
		drawable.setBounds(0, 0, 54, 54);
		textView.setCompoundDrawables(drawable, null, null, null);
	}

	private void setAccountListCbStatus(boolean checked) {
		// The icon is swapped only when the state actually changes.
		if (accountListCbChecked != checked) {
			accountListCbChecked = checked;
			Drawable drawable;
			// 设置右侧箭头方向
			if (checked)
				drawable = getResources().getDrawable(R.drawable.account_arrow_up);
			else
				drawable = getResources().getDrawable(R.drawable.account_arraw_down);
			accountListCb.setImageDrawable(drawable);
		}

	}

}
