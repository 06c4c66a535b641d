/*
 * Overlays a thin horizontal progress bar on the web view, moves it with scrolling so it stays at
 * the visible top, and hides it when loading reaches 100. A chrome client drives the bar and
 * passes page titles to the listener. An anonymous bridge listener forwards each JS bridge call to
 * the listener set through setWebViewJSInterface, returning false or null when none is set.
 * destroy clears both references before the superclass destroy runs.
 */
package com.tormelin.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormelin.component.webviewcache.CDWebViewJsBridgeListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * BaseWebView with a 3 px horizontal progress bar at the top. JS bridge calls are forwarded to a
 * JsBridgeListener.
 */
public class ProgressWebView extends BaseWebView {

	private ProgressBar progressBar;
	//Javascript 交互类
	private JsBridgeListener jsInterface;

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Height is 3 px at position 0,0; as a child of the web view, the bar is placed by these
		// absolute coordinates.
		progressBar = new ProgressBar(context, null,
				android.R.attr.progressBarStyleHorizontal);
		progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(
				AbsoluteLayout.LayoutParams.MATCH_PARENT, 3, 0, 0));
		addView(progressBar);

		// This client is what updates the bar and forwards titles, so replacing it with another
		// setWebChromeClient call stops both.
		setWebChromeClient(new ProgressChromeClient());
		setCdJsBridgeListener(new CDWebViewJsBridgeListener() {
			@Override
			public void closePage() {
				if (null != jsInterface)
					jsInterface.closePage();
			}

			@Override
			public void firebaseDataReport(@NonNull String s, @NonNull Map<String, ?> map) {
				if (null != jsInterface)
					jsInterface.onTrackEvent(s, map);
			}

			@Override
			public boolean nativeTitleBarVisible(boolean b) {
				if (null != jsInterface)
					return jsInterface.setNavigationBarVisible(b);
				// Without a listener the title-bar request reports false.
				return false;
			}

			@Override
			public void ndAction(@NonNull JSONObject jsonObject, @NonNull String s) {
				if (null != jsInterface)
					jsInterface.onNdAction(jsonObject, s);
			}

			@Nullable
			@Override
			public HashMap<String, Object> onReceiveJsBridgeRequest(@NonNull String s, @NonNull JSONObject jsonObject) {
				if (null != jsInterface)
					return jsInterface.onJsRequest(s, jsonObject);
				return null;
			}
		});
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy){
		if(progressBar != null){
			// Child views move with the page content, so copying the scroll offset into the bar's
			// position keeps it pinned to the top-left of the visible area.
			AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
			lp.x = x;
			lp.y = y;
			progressBar.setLayoutParams(lp);
		}
		super.onScrollChanged(x, y, oldx, oldy);
	}
	
	public void setWebViewJSInterface(JsBridgeListener webViewJSInterface) {
		this.jsInterface = webViewJSInterface;
	}

	@Override
	public void destroy() {
		try {
			WebSettings webSettings = getSettings();
			webSettings.setBuiltInZoomControls(false);
		} catch (Throwable e) {
		}

		// After these are cleared, chrome and bridge callbacks that arrive later do nothing,
		// because of their null checks.
		progressBar = null;
		jsInterface = null;

		super.destroy();
	}

	public class ProgressChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			if (progressBar == null) {
				// Destroyed: no bar left to update.
			} else if (newProgress == 100) {
				// At 100 the bar hides; any lower progress shows it again, so the next load brings
				// it back.
				progressBar.setVisibility(GONE);
			} else {
				if (progressBar.getVisibility() == GONE)
					progressBar.setVisibility(VISIBLE);
				progressBar.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			if (null != jsInterface)
				jsInterface.setPageTitle(title);
		}
	}

}
