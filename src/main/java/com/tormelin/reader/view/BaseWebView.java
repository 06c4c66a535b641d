/*
 * Sets up a web view whose custom cache is configured from the shared web-cache config, and logs
 * an analytics event saying whether the page given to setFirstUrl came from the disk cache. Each
 * constructor wraps the context on older platforms, calls the superclass, and then runs
 * initSettings. initSettings applies zoom, cache settings and the response interceptor in separate
 * try blocks, so a failure in one step does not skip the others.
 */
package com.tormelin.reader.view;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import com.tormelin.analytics.Analytics;
import com.tormelin.beandata.response.Response_12041;
import com.tormelin.common.ConfigManager;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.component.webviewcache.CDWebResourceResponse;
import com.tormelin.component.webviewcache.CDWebView;
import com.tormelin.component.webviewcache.WebResourceInterceptorChain;

import java.util.HashMap;

public class BaseWebView extends CDWebView {

	/**
	 * Compared with every intercepted request URL. It stays null until setFirstUrl is called, so
	 * no cache event is logged before then.
	 */
	private String firstUrl;

	public BaseWebView(Context context) {
		super(wrapContext(context));
		initSettings();
	}

	// Below API 23 the WebView is created from a context with a fresh configuration
	private static Context wrapContext(Context context) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return context.createConfigurationContext(new Configuration());
		}
		return context;
	}

	/**
	 * Runs last in every constructor, after the superclass has built the view, so getSettings and
	 * the cache setters act on a finished WebView.
	 */
	private void initSettings() {
		try {
			WebSettings webSettings = getSettings();
			webSettings.setBuiltInZoomControls(false);
		} catch (Exception e) {
		}

		try {
			Response_12041.WebCache webCache = ConfigManager.getInstance().getWebCacheConfig();
			// With no config, the superclass cache defaults stay in place.
			if (webCache != null) {
				setEnableCustomCache(webCache.enable);
				setCacheSize(webCache.cacheSize);
				setCacheBlackList(webCache.blackList);
			}
		} catch (Exception e) {
			LogUtils.printStackTrace(e);
		}

		try {
			registerInterceptor();
		} catch (Exception e) {
			LogUtils.printStackTrace(e);
		}
	}

	/**
	 * This runs from the constructor, so a subclass override executes before the subclass's own
	 * field initializers have run.
	 */
	protected void registerInterceptor() {
		addWebResourceInterceptor(this::interceptResponse);
	}

	// Reports whether the first loaded page was served from the disk cache
	private CDWebResourceResponse interceptResponse(WebResourceInterceptorChain chain) {

        // The request goes down the chain first, and that response is returned unchanged; this
        // interceptor only observes the result.
        CDWebResourceResponse response = chain.process(chain.getRequest());
        try {
            // Uses an exact string match, so only a request whose URL equals firstUrl character
            // for character produces the event.
            if (chain.getRequest().getUrl().equals(firstUrl) && !TextUtils.isEmpty(firstUrl)) {
                boolean isFromCache = response != null && response.getIsFromDiskCache();
                HashMap<String, Object> data = new HashMap<>();
                data.put("rawUrl", firstUrl);
                String urlHost = firstUrl;
                if (firstUrl.contains("?")) {
                    urlHost = firstUrl.substring(0, firstUrl.indexOf("?"));
                }
                data.put("urlHost", urlHost);
                // Kept in its own try so a URL that fails to parse still lets the event be logged
                // without that parameter.
                try {
                	Uri uri = Uri.parse(firstUrl);
                	data.put("cdh5ver", uri.getQueryParameter("cdh5ver"));
				} catch (Throwable throwable) {
					LogUtils.printStackTrace(throwable);
				}
                data.put("isFromCache", isFromCache);
                Analytics.logEvent("CDWebViewCache", data);
            }
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        }

        return response;
    }

    public BaseWebView(Context context, AttributeSet attrs) {
		super(wrapContext(context), attrs);
		initSettings();
	}

	public BaseWebView(Context context, AttributeSet attrs, int defStyle) {
		super(wrapContext(context), attrs, defStyle);
		initSettings();
	}

	public void setFirstUrl(String url) {
		this.firstUrl = url;
	}

}
