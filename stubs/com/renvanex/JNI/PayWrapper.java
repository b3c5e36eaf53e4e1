/*
 * Stand-in for the game engine's Java side of the bridge (com.renvanex.JNI, not in the tree): records
 * each pay result NativeManager hands it as "<code> <msg>".
 */
package com.renvanex.JNI;

import java.util.ArrayList;
import java.util.List;

public class PayWrapper {

	public static final List<String> results = new ArrayList<String>();

	public static void onPayResult(int code, String msg) {
		results.add(code + " " + msg);
	}
}
