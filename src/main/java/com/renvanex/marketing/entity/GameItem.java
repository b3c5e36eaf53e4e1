/*
 * Read-only game entry; tag is an int that also picks a badge drawable by name.
 */
package com.renvanex.marketing.entity;

import android.content.Context;

import com.renvanex.marketing.utils.ResourceManger;

/**
 * 更多游戏列表中的一项，字段名与服务器返回的 json 一致
 */
public class GameItem {

	private String name;
	private int tag;
	private String desContent;
	private String iconUrl;
	private String packageName;
	private String downloadUrl;

	public String getName() {
		return name;
	}

	public int getTag() {
		return tag;
	}

	/**
	 * 标签角标 marketing_game_ic_1..3
	 */
	public int getTagImg(Context context) {
		// Example: tag 2 looks up the name R.drawable.marketing_game_ic_2 through ResourceManger.
		return ResourceManger.getId(context, "R.drawable.marketing_game_ic_" + tag);
	}

	public String getDesContent() {
		return desContent;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}
}
