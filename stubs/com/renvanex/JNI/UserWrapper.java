/*
 * Stand-in for the game engine's Java side of the bridge (com.renvanex.JNI, not in the tree): records
 * each login result NativeManager hands it as "<code> <info>".
 */
package com.renvanex.JNI;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class UserWrapper {

	public static final List<String> results = new ArrayList<String>();

	public static void onLoginResult(int code, Hashtable<String, String> info) {
		results.add(code + " " + info);
	}
}
