/*
 * Shared page ids (distinct integers 1 to 16) and the intent extra keys used to start
 * PagerActivity on a chosen page with login-type data. Pages use the ids with support.changeToPage
 * and getPage. Three callbacks pass page selection, activity results and back presses.
 */
package com.renvanex.open.account.ui;

import android.content.Intent;

public interface PageId {
    int PAGE_ID_WOA_LOGIN       = 1;
    int PAGE_ID_CY_LOGIN        = 2;
    int PAGE_ID_BF_LOGIN        = 3;
    int PAGE_ID_PHONE_VALIDATION= 4;
    int PAGE_ID_ACCOUNT_REGISTER= 5;
    int PAGE_ID_FORGOT_PASSWORD = 6;
    int PAGE_ID_CHOOSE_ACCOUNT  = 7;
    int PAGE_ID_RESET_PASSWORD  = 8;
    int PAGE_ID_BIND_ACCOUNT    = 9;
    int PAGE_ID_PHONE_LOGIN     = 10;
    int PAGE_ID_CUSTOM_SERVICE  = 11;
    int PAGE_ID_SET_REAL_NAME   = 12;
    int PAGE_ID_LOGIN_WITH_THIRD= 13;
    int PAGE_ID_CHOOSE_LOGIN_TYPE= 14;
    int PAGE_ID_SWITCH_ACCOUNT  = 15;
    int PAGE_ID_SET_REAL_NAME_CANCEL = 16;




    String EXTRA_KEY_DEFAULT_PAGE   = "default_page";
    String EXTRA_KEY_ACTSET_MAIN    = "actset_main";
    String EXTRA_KEY_ACTSET_OTHERS  = "actset_others";

    void onPageSelected(int id);
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onBackPressed();
}
