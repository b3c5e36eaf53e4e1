/*
 * Abstract Binder base for the update service's binders; adds no members.
 */
package com.renvanex.sdk.update.service;

import android.os.Binder;

abstract class UpdateServiceBinder extends Binder {
}
