/*
 * Stand-in for the game engine's Java side of the bridge (com.renvanex.JNI, not in the tree): records
 * each init result NativeManager hands it, which the engine would pass to its native code.
 */
package com.renvanex.JNI;

import java.util.ArrayList;
import java.util.List;

public class BaseWrapper {

	public static final List<String> results = new ArrayList<String>();

	public static void onInitResult(int code) {
		results.add(String.valueOf(code));
	}
}
