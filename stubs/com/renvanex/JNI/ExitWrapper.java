/*
 * Stand-in for the game engine's Java side of the bridge (com.renvanex.JNI, not in the tree): records
 * each exit result NativeManager hands it.
 */
package com.renvanex.JNI;

import java.util.ArrayList;
import java.util.List;

public class ExitWrapper {

	public static final List<String> results = new ArrayList<String>();

	public static void onExitResult(int code) {
		results.add(String.valueOf(code));
	}
}
