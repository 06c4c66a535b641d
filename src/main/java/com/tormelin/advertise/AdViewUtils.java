/*
 * Tears down ad views. Clearing a container disposes only its first child, and only when that
 * child is AdDisposable, then removes every child.
 */
package com.tormelin.advertise;

import android.view.View;
import android.view.ViewGroup;

public class AdViewUtils {

	public static void disposeView(View view) {
		// 释放视图中的资源
		if (view instanceof AdDisposable) {
			((AdDisposable) view).dispose();
		}
	}

	public static void clearViews(ViewGroup adContainer) {
		if (adContainer == null || adContainer.getChildCount() <= 0)
			return;
		View view = adContainer.getChildAt(0);
		disposeView(view);
		adContainer.removeAllViews();
	}
}
