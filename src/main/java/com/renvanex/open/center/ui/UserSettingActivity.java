/*
 * Declares an empty class with no fields or methods.
 */
package com.renvanex.open.center.ui;

public class UserSettingActivity {
}
