/*
 * Holds shared MVP contract types; UiCallback relays activity results.
 */
package com.renvanex.mvp;

import android.content.Intent;

public interface BaseContract {



    interface UiCallback {
        void onUiResult(int requestCode, int resultCode, Intent data);
    }

}
