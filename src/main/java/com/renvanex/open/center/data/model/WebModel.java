/*
 * Empty model for the web page screen; it keeps no state and ignores the context.
 */
package com.renvanex.open.center.data.model;

import android.content.Context;

import com.renvanex.open.center.contract.WebContract;

public class WebModel implements WebContract.Model {

    public WebModel(Context mContext) {

    }
}
