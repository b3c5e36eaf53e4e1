/*
 * Result of GameListAction: the parsed games, or a code and message.
 */
package com.renvanex.marketing.action;

import com.renvanex.marketing.entity.GameItem;

import java.util.ArrayList;

public interface GameListListener {

	void onSuccess(ArrayList<GameItem> datas);

	void onFailed(int code, String msg);
}
