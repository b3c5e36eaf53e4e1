package com.renvanex;

import android.support.v4.content.FileProvider;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Map;

/** For the tests: FileProvider keeps the folders of its paths for the process, and each test has new ones. */
public class FileProviderPaths {

	/** Has the game's FileProvider read its paths again, for this test's folders. */
	public static void reread() throws Exception {
		Field cache = FileProvider.class.getDeclaredField("sCache");
		cache.setAccessible(true);
		((Map<?, ?>) cache.get(null)).clear();
		Robolectric.setupContentProvider(FileProvider.class);
	}
}
