/*
 * Event callback that is also told which ad SDK was selected.
 */
package com.tormelin.advertise;

import android.os.Bundle;


public interface SdkEventListener extends EventCallback {

	@Override
	void onEvent(String eventApp, Bundle eventParams);

	void onAdSdkSelected(AdSdkType sdkType);
}
