package com.renvanex.sdk.update.utils;

public interface UpdateListener {

	/** 0: the update dialog's OK, 1: its cancel. */
	void onButtonClick(int button);

	/** status as ApkUtils.applyPatch gives it: 1 patched, anything else failed. */
	void onPatchApkStatus(String url, int status);
}
