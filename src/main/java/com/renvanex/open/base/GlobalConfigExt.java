/*
 * Persists key-value settings in two stores at once: a properties file on external storage and a
 * private SharedPreferences file. Setters write to both and always return true. Getters try the
 * file first, then preferences, then the given default. The file is loaded lazily into a static
 * Properties cache, and every write rewrites the whole file after passing its bytes through
 * SecurityUtil. init must supply the Context before any getter or setter, since all of them use
 * the stored static one.
 */
package com.renvanex.open.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.renvanex.open.util.DeviceUtils;
import com.renvanex.open.util.SecurityUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 此配置读写优先读sdcard文件，再读私有目录
 */
public class GlobalConfigExt {
    private static final String CONFIG_NAME = "global_config";
    private static final String CONFIG_PATH = "/renvanex/sdk/config/";
	private static Properties properties;
	private static Context context;

	public static void init(Context context) {
		GlobalConfigExt.context = context;
	}

	/**
	 * Loads the file on first use. When storage is not ready or loading fails, this returns null,
	 * the caller skips the file, and the next call tries to load again.
	 */
	private static Properties getSdcardCach(Context context) {
		if(properties == null) {
			synchronized (GlobalConfigExt.class) {
				if(DeviceUtils.isSdcardReady()) {
					properties = loadProperties(context);
				}
			}
		}
		return properties;
	}

	/**
	 * 读写私有目录的配置文件
	 */
	private static SharedPreferences getPrivateCach(Context context) {
		return context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
	}

	public static boolean setString(String name, String value) {

		Properties properties = getSdcardCach(context);
		if(properties != null) {
			// A null value removes the key from the file, and putString with null removes it from
			// preferences too, so the key disappears from both stores.
			if(value == null) {
				properties.remove(name);
			} else {
				properties.put(name, value);
			}
			saveProperties(properties);
		}

		SharedPreferences preferences = getPrivateCach(context);
		if(preferences != null) {
			preferences.edit().putString(name, value).apply();
		}

		return true;
	}

	public static String getString(String name,
			String defaultValue) {

		Properties properties = getSdcardCach(context);
		if(properties != null) {
			String val = properties.getProperty(name);
			// An empty value in the file counts as absent, so lookup continues to preferences. For
			// example, if the file holds "name=" and preferences hold "a", the result is "a".
			if(!TextUtils.isEmpty(val)) {
				return val;
			}
		}

		SharedPreferences preferences = getPrivateCach(context);
		if(preferences != null) {

			String val = preferences.getString(name, null);
			if(!TextUtils.isEmpty(val)) {
				return val;
			}

		}

		return defaultValue;

	}

	public static boolean setInt(String name, int value) {
		Properties properties = getSdcardCach(context);
		if(properties != null) {
			properties.put(name, Integer.toString(value));
			saveProperties(properties);
		}
		SharedPreferences preferences = getPrivateCach(context);
		if(preferences != null) {
			preferences.edit().putInt(name, value).apply();
		}
		return true;
	}

	public static int getInt(String name, int defaultValue) {
		Properties properties = getSdcardCach(context);
		if(properties != null) {

			String val = properties.getProperty(name);
			// A missing key gives Integer.parseInt(null), which throws NumberFormatException, as
			// does a non-numeric value. The catch prints it and the lookup continues in
			// preferences.
			try {
				return Integer.parseInt(val);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

		SharedPreferences preferences = getPrivateCach(context);
		if(preferences != null) {
			defaultValue = preferences.getInt(name, defaultValue);
		}

		return defaultValue;

	}

	public static boolean setLong(String name, long value) {
		Properties properties = getSdcardCach(context);
		if(properties != null) {
			properties.put(name, Long.toString(value));
			saveProperties(properties);
		}
		SharedPreferences preferences = getPrivateCach(context);
		if(preferences != null) {
			preferences.edit().putLong(name, value).apply();
		}
		return true;
	}

	public static long getLong(String name, long defaultValue) {
		Properties properties = getSdcardCach(context);
		if(properties != null) {
			String val = properties.getProperty(name);
			try {
				return Long.parseLong(val);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		SharedPreferences preferences = getPrivateCach(context);
		if(preferences != null) {
			defaultValue = preferences.getLong(name, defaultValue);
		}
		return defaultValue;
	}

	public static boolean setBoolean(String name, boolean value) {
		Properties properties = getSdcardCach(context);
		if(properties != null) {
			properties.put(name, value ? "true" : "false");
			saveProperties(properties);
		}
		SharedPreferences preferences = getPrivateCach(context);
		if(preferences != null) {
			preferences.edit().putBoolean(name, value).apply();
		}
		return true;
	}

	public static boolean getBoolean(String name, boolean defaultValue) {
		Properties properties = getSdcardCach(context);
		if(properties != null) {
			String val = properties.getProperty(name);
			if(!TextUtils.isEmpty(val)) {
				// A non-empty file value returns true only for exactly "true". "yes" or "TRUE"
				// return false without consulting preferences.
				return val.equals("true");
			}
		}
		SharedPreferences preferences = getPrivateCach(context);
		if(preferences != null) {
			return preferences.getBoolean(name, defaultValue);
		}
		return defaultValue;
	}

	/**
	 * Creates an empty file, along with its parent folders, when none exists. A failure there
	 * returns null.
	 */
	private static Properties loadProperties(Context context) {
		File file = new File(DeviceUtils.getSdcardPath() + CONFIG_PATH + CONFIG_NAME);
		try {
			if(!file.exists()) {
				file.getParentFile().mkdirs();
				file.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		byte[] values = null;

		// Reads in a loop because one read may return fewer bytes than asked. A read error is
		// printed, and the partly filled array is still parsed.
		if(file.length() != 0) {
			values = new byte[(int) file.length()];
			int buffered = 0;
			try {
				FileInputStream fis = new FileInputStream(file);
				while(buffered < values.length) {
					int read = fis.read(values, buffered, values.length - buffered);
					if(read == -1) {
						break;
					}
					buffered += read;
				}
				fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		Properties prop = new Properties();
		try {
			InputStream is = null;
			// Non-empty content is passed through SecurityUtil.resolveByte and then parsed from
			// the same array. An empty file loads as an empty Properties. Any parse exception
			// returns null, leaving the cache unset.
			if(values != null && values.length != 0) {
				SecurityUtil.resolveByte(values);
				is = new ByteArrayInputStream(values);
			} else {
				is = new ByteArrayInputStream("".getBytes());
			}
			prop.load(is);
		} catch (Exception e) {
			e.printStackTrace();
			prop = null;
		}
		return prop;
	}

	private static boolean saveProperties(Properties prop) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		FileOutputStream out = null;
		try {
			// The whole Properties is serialized to memory, passed through SecurityUtil.mixByte
			// and written over the file, so each save replaces all earlier content. It returns
			// false on an I/O error, which the callers shown ignore.
			prop.store(baos, null);
			final byte[] bytes = baos.toByteArray();
			SecurityUtil.mixByte(bytes);
			File file = new File(DeviceUtils.getSdcardPath() + CONFIG_PATH + CONFIG_NAME);
			out = new FileOutputStream(file);
			out.write(bytes);
			out.flush();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if(out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
		return false;
	}
}
