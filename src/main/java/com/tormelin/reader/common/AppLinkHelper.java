/*
 * Routes launch-time deep links from three asynchronous sources into the app: the analytics SDK's
 * app-link callback, the install referrer lookup, and the server launch configuration request
 * (action 1202). handleLaunch starts all three. Each result path reads and sets ndActionHandled,
 * and most of them skip opening once it is set, so later results mostly just report statistics.
 * startTime is set only on a first install; it feeds the open-duration reports and gates the
 * Facebook branch of dispatchAppLink. The 1202 response is handled by NdPullCallback, which may
 * defer its action through pendingNdTask.
 */
package com.tormelin.reader.common;

import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import com.tormelin.advertise.AdSdkType;
import com.tormelin.analytics.AdEventLogger;
import com.tormelin.analytics.AnalyticsCallback;
import com.tormelin.analytics.AppLinkData2;
import com.tormelin.beandata.Response_1029;
import com.tormelin.beandata.Response_1202;
import com.tormelin.bookread.lib.util.StringUtils;
import com.tormelin.commonlib.analytics.AnalyticsManager;
import com.tormelin.commonlib.common.BaseActivity;
import com.tormelin.commonlib.ndaction.NdActionHelper;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.commonlib.utils.AppSettings;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.extend.HttpHelper;
import com.tormelin.extend.data.MultipartBuilder;
import com.tormelin.reader.ApplicationReader;
import com.tormelin.reader.changelanguage.LanguageHelper;
import com.tormelin.reader.ndaction.ReadOnLineNdAction;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 管理在线书籍链接的跳转相关事物
 */
public class AppLinkHelper {
	/**
	 * Set once any source has opened a deep link. runDeepLinkAction and the callbacks check it so
	 * that a second source does not open another page. It can be claimed or cleared from outside
	 * through setNdActionHandled.
	 */
	static boolean ndActionHandled = false;
	/**
	 * Written only through setClipboardHandled. NdPullCallback and DelayedNdRunnable read it and
	 * skip resolving the server's default action when it is true.
	 */
	static boolean clipboardHandled = false;
	/**
	 * Milliseconds at a first-install launch, otherwise 0, since handleLaunch resets it on each
	 * call. A non-zero value enables the Facebook branch in dispatchAppLink.
	 */
	public static long startTime = 0;

	/**
	 * Holds the DelayedNdRunnable posted to initHandler when the server asks for a delayed open;
	 * the runnable clears it when it runs.
	 */
	static Runnable pendingNdTask = null; //记录延迟拉起时待处理的任务

	public final static String DEEPLINK_TYPE = "deeplink";

	public static boolean pending;

	/**
	 * Parses the referrer JSON and takes the "$"-marked value from adgroup, falling back to
	 * campaign when that yields a blank. Malformed JSON is logged and gives "".
	 */
	private static String getAdGroup(String refer) {
		String group = "";
		try {
			JSONObject object = new JSONObject(refer);
			group = parseAdValue(object.optString("adgroup"));

			if (StringUtils.isBlank(group)) {
				group = parseAdValue(object.optString("campaign"));//adgroup为空的情况下用campaign的值
			}
		} catch (Throwable ex) {
			LogUtils.printException(ex);
		}
		return group;
	}

	/**
	 * Works like getAdGroup but reads creative first, then campaign.
	 */
	private static String getCreative(String refer) {
		String creative = "";
		try {
			JSONObject object = new JSONObject(refer);
			creative = parseAdValue(object.optString("creative"));

			if (StringUtils.isBlank(creative)) {//creative为空时，查找campaign
				creative = parseAdValue(object.optString("campaign"));
			}
		} catch (Throwable ex) {
			LogUtils.printException(ex);
		}
		return creative;
	}

	private static String parseAdValue(String advertiseValue) {
		String adVal = "";
		try {
			if (!TextUtils.isEmpty(advertiseValue)) {
				String[] adValues = advertiseValue.split("@");
				if (adValues != null && adValues.length > 0) {
					for (String item : adValues) {
						String temp = item.trim();
						if (!TextUtils.isEmpty(temp) && temp.startsWith("$")) {
							adVal = temp.replace("$", "");
							return adVal.trim();
						}
					}
				}
			}
		} catch (Exception e) {
			LogUtils.printException(e);
		}

		return adVal;
	}

	/**
	 * 执行deeplink的跳转
	 *
	 * @param baseActivity baseActivity
	 * @param ndaction     跳转的url
	 * @return 一个布尔值，表示是否执行了
	 */
	private static boolean runDeepLinkAction(BaseActivity baseActivity, String ndaction) {
		boolean ret = false;
		String languageBookId = null;
		// The bookid parameter is read before executing so it is recorded for the language feature
		// only when the action actually ran.
		NdActionHelper.NdAction ndAction = NdActionHelper.NdAction.parse(ndaction);
		if (ndAction != null) {
			languageBookId = ndAction.getParameter("bookid");
		}
		// Returns false without executing when another source has already opened a link.
		if (!ndActionHandled) {
			ret = baseActivity.executeNdAction(ndaction);
		}
		if (ret && !StringUtils.isBlank(languageBookId)) {
			LanguageHelper.recordBookId(languageBookId);
		}
		return ret;
	}

	/**
	 * 请求deeplink
	 *
	 * @param inActivity     activity对象
	 * @param isFirst        是否首次安装容量后使用
	 * @param isFromBackground 是否从后台切回
	 */
	public static void requestNdConfig(final WeakReference<BaseActivity> inActivity, boolean isFirst, boolean isFromBackground) {
		// Captured before the user-agent lookup and the request, so the duration NdPullCallback
		// reports covers the whole round trip.
		final long deeplinkStartTime = System.currentTimeMillis();

		// The WebView user agent is computed once and cached in processTag. Creating a WebView is
		// skipped on devices without the WebView feature, and any failure leaves the tag unset.
		if (TextUtils.isEmpty(ApplicationReader.processTag)) {
			try {
				if (ApplicationReader.appContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WEBVIEW)) {
					ApplicationReader.processTag = new WebView(ApplicationReader.appContext).getSettings().getUserAgentString();
				}
			} catch (Exception e) {

			}
		}

		ServerRequestParams params = new ServerRequestParams();
		// Server flags: isFirst is 1 on a first install and 0 otherwise; launchType is 2 when
		// returning from background and 1 for a cold start.
		params.putParam("isFirst", isFirst ? 1 : 0);
		params.putParam("launchType", isFromBackground ? 2 : 1);

		byte[] multipart = null;
		try {
			// The user agent is sent URL-encoded as the multipart field "ua". If building fails,
			// the body stays null and the request is still sent.
			multipart = MultipartBuilder.build(new MultipartBuilder.MultipartPart("ua", URLEncoder.encode(ApplicationReader.processTag)));
		} catch (Exception e) {
			e.printStackTrace();
		}

		String url = params.buildActionUrl(1202);
		HttpHelper.Companion.createHelper().newBuilder()
				.setDataClass(Response_1202.class)
				.setTag(1202)
				.setUrl(url)
				.setBody(multipart)
				.setCallback(new NdPullCallback(inActivity, deeplinkStartTime, isFromBackground, isFirst)).postByteArray();
	}

	/**
	 * 获取广告SDK名称
	 */
	private static String getSdkName(AppLinkData2 appLinkData) {
		// Maps the SDK ordinal to the label passed into reading actions; any unlisted type yields
		// "un".
		String sdkName = "un";
		if (appLinkData.sdkType == AdSdkType.FACEBOOK.ordinal()) {
			sdkName = "FACEBOOK";
		} else if (appLinkData.sdkType == AdSdkType.ADMOB.ordinal()) {
			sdkName = "ADMOB";
		} else if (appLinkData.sdkType == AdSdkType.APPSFLYER.ordinal()) {
			sdkName = "APPSFLYER";
		} else if (appLinkData.sdkType == AdSdkType.KOCHAVA.ordinal()) {
			sdkName = "KOCHAVA";
		} else if (appLinkData.sdkType == AdSdkType.HUAWEI.ordinal()) {
			sdkName = "HUAWEI";
		} else if (appLinkData.sdkType == AdSdkType.GOOGLE.ordinal()) {
			sdkName = "GOOGLE";
		}
		return sdkName;
	}
	
	public static void handleLaunch(final BaseActivity baseActivity, boolean isFirstInstall) {
		// Reset first so that a launch that is not a first install leaves startTime at 0, which
		// keeps dispatchAppLink out of its Facebook branch.
		startTime = 0;
		// The callbacks hold only a weak reference, so a late SDK or network result does not keep
		// a closed activity alive. Null results or a collected activity are dropped.
		WeakReference weakReference = new WeakReference<>(baseActivity);
		AnalyticsManager.getInstance().handleAppLink(baseActivity, new AnalyticsCallback() {
			@Override
			public void onResult(AppLinkData2 appLinkData) {
				BaseActivity baseActivity = (BaseActivity) weakReference.get();
				if (baseActivity == null) return;
				if (appLinkData == null) return;
				dispatchAppLink(appLinkData, baseActivity);
			}
		});

		/**
		 * 如果是第一次启动app，则记录启动时间用于上报
		 */
		if (isFirstInstall) {
			startTime = System.currentTimeMillis();
		}

		// The server config request is sent on every launch, running alongside the analytics
		// app-link callback.
		requestNdConfig(weakReference, isFirstInstall, false);

		if (isFirstInstall) {
			AppSettings.getInstance().onFirstInstall();
			// InstallReferHelper keeps the referrer result until this handle is registered, so it
			// does not matter whether the lookup finishes before or after registration.
			InstallReferHelper.registerHandle(new InstallReferHelper.ReferCallback() {
				@Override
				public void onReferResult(Response_1029 ndData, AppLinkData2 appLinkData) {
					handleInstallResponse((BaseActivity) weakReference.get(), ndData, appLinkData);
				}
			});
		}
	}

	/**
	 * Handles two cases. A positive bookId opens that book through a read-online action labelled
	 * with the SDK name; otherwise the server's link is executed directly. Both cases report the
	 * open, and the fourth argument marks the link case.
	 */
	private static void handleInstallResponse(BaseActivity act, Response_1029 ndData, AppLinkData2 appLinkData) {
		if (act == null) return;
		if (ndData == null) return;
		long bookId = ndData.bookId;
		if (bookId > 0) {
			String followBookIdStr = String.valueOf(bookId);
			boolean hasLaunched = false;
			if (!StringUtils.isBlank(followBookIdStr) && !act.isDestroyed()) {
				hasLaunched = runDeepLinkAction(act, ReadOnLineNdAction.create(followBookIdStr, getSdkName(appLinkData)));
			}
			if (hasLaunched) ndActionHandled = true;
			// Elapsed seconds with two decimals: integer division by 10 drops the last digit, then
			// /100f scales. For example, 2345 ms becomes 234, then 2.34.
			float duration = (System.currentTimeMillis() - startTime) / 10 / 100f;
			DeepLinkHandler.reportOpen(followBookIdStr, appLinkData.referrer, appLinkData.sdkType, false, false, duration, hasLaunched);

		} else {
			String ndaction = ndData.link;
			boolean hasLaunched = false;
			if (!TextUtils.isEmpty(ndaction) && !act.isDestroyed()) {
				try {
					if (act.executeNdAction(ndaction)) {
						ndActionHandled = true;
						hasLaunched = true;
					}
				} catch (Exception e) {
					LogUtils.printException(e);
				}
			}
			float duration = (System.currentTimeMillis() - startTime) / 10 / 100f;
			DeepLinkHandler.reportOpen("", appLinkData.referrer, appLinkData.sdkType, true, false, duration, hasLaunched);
		}
	}

	/**
	 * 不在主线程时，延迟1秒后在主线程重新分发
	 */
	private static void dispatchAppLink(final AppLinkData2 appLinkData, final BaseActivity activity) {
		// A missing or finishing activity is ignored, including on the delayed retry.
		if (null == activity || activity.isFinishing()) {
			return;
		}

		// Off the main thread, the same call is re-posted to initHandler after 1000 ms through a
		// weak reference, and this call returns. The retry repeats the thread check.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			WeakReference<BaseActivity> reference = new WeakReference<>(activity);
			ApplicationReader.initHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					BaseActivity activity = reference.get();
					if (activity == null) return;
					dispatchAppLink(appLinkData, activity);
				}
				}, 1000);
			return;
		}

		// Facebook links are taken here only during a first-install launch (startTime > 0). The
		// book id comes from the link and is opened only if no other source has handled the
		// launch.
		if (appLinkData.sdkType == AdSdkType.FACEBOOK.ordinal() && startTime > 0) {/*FB的点击广告调起*/
			String bookId = StringUtils.isBlank(appLinkData.link) ? "" : DeepLinkHandler.getBookIdFromLink(appLinkData.link);

			boolean hasLaunched = false;
			if (!ndActionHandled && !TextUtils.isEmpty(bookId)) {
				hasLaunched = runDeepLinkAction(activity, ReadOnLineNdAction.create(bookId, getSdkName(appLinkData)));
				if (hasLaunched) {
					ndActionHandled = true;
				}
			}
			float duration = (System.currentTimeMillis() - startTime) / 10 / 100f;
			DeepLinkHandler.reportOpen(bookId, appLinkData.link, appLinkData.sdkType, appLinkData.sdkType == AdSdkType.ADMOB.ordinal(), true, duration, hasLaunched);

        } else if (!TextUtils.isEmpty(appLinkData.link)) {
            // Any other non-empty link is resolved through DeepLinkHandler, and its result sets
            // ndActionHandled. The open report uses a duration of 0.
            LinkResolveResult result = DeepLinkHandler.resolveLink(activity, appLinkData.link, getSdkName(appLinkData), false, false);
            // AdMob and Facebook links also log a "push" event, tagged "1" for AdMob and "2" for
            // Facebook.
            if (appLinkData.sdkType == AdSdkType.ADMOB.ordinal() || appLinkData.sdkType == AdSdkType.FACEBOOK.ordinal()) {
                //埋点上报
                AdEventLogger.logEvent("push", appLinkData.link, appLinkData.sdkType == AdSdkType.ADMOB.ordinal() ? "1" : "2");
            }

            if (result.handled)
                ndActionHandled = true;

            DeepLinkHandler.reportOpen(result.bookId, appLinkData.link, appLinkData.sdkType, appLinkData.sdkType == AdSdkType.ADMOB.ordinal(), true, 0, result.handled);

        }
	}

	public static boolean getNdActionHandled() {
		return ndActionHandled;
	}

	/**
	 * Lets other launch paths claim or clear the flag that the deep link paths above check.
	 */
	public static void setNdActionHandled(boolean handled) {
		ndActionHandled = handled;
	}

	/**
	 * Once this is true, NdPullCallback and DelayedNdRunnable no longer resolve the server's
	 * default action.
	 */
	public static void setClipboardHandled(boolean handled) {
		clipboardHandled = handled;
	}

}
