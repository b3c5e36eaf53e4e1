/*
 * Stand-in for the maker's plug-in host (com.renvanex.ymnsdk, not served): marks a plug-in class with
 * how the game enters it and when the host creates it.
 */
package com.renvanex.ymnsdk.feature.protocol;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface YPlugin {

	Entrance entrance();

	Policy strategy();

	enum Entrance {
		ACTIVITY
	}

	enum Policy {
		FORCE, LAZY
	}
}
