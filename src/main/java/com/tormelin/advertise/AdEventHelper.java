/*
 * Static hook that takes an SdkEventListener, an app event name and a Bundle; its body is empty.
 */
package com.tormelin.advertise;

import android.os.Bundle;

public final class AdEventHelper {

	public static void sendEvent(SdkEventListener listener, String eventApp, Bundle args) {
	}
}
