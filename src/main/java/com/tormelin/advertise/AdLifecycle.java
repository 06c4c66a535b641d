/*
 * Lifecycle hooks that an implementer receives: pause, resume and destroy.
 */
package com.tormelin.advertise;

public interface AdLifecycle {
	void onPause();

	void onDestroy();

	void onResume();
}
