/*
 * Binder subclass for the update service; the service argument is not stored.
 */
package com.renvanex.sdk.update.service;

final class UpdateBinder extends UpdateServiceBinder {
	
	UpdateBinder(UpdateService service) {
	}
}
