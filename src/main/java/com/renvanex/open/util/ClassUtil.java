/*
 * Reports whether a class with a given fully qualified name can be loaded.
 */
package com.renvanex.open.util;

// 类相关的工具类
public class ClassUtil {

	public static boolean exists(String className) {
		boolean flag = false;
		try {
			Class.forName(className);
			flag = true;
		} catch (ClassNotFoundException e) {
		}
		return flag;
	}
}
