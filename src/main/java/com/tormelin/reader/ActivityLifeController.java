/*
 * Tracks app-level visibility by counting started activities. When the count falls to zero it
 * stamps the leave time, prefetches splash ad content and raises AppEnv.initFlag. The next started
 * activity that sees the flag clears it and, unless it is a splash, guide, eyestrain or pay
 * screen, re-syncs orders, may handle the launch intent and may show a reward-video splash ad once
 * the configured interval has passed. Resume, pause and destroy events are forwarded to the
 * advertising and reading-status helpers, and every activity is asked for portrait orientation.
 */
package com.tormelin.reader;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.fenberen.pay.base.PayManager;
import com.tormelin.advertise.AdSdkType;
import com.tormelin.advertise.AdType;
import com.tormelin.advertise.AdvertiseConfig;
import com.tormelin.advertise.AdvertiseError;
import com.tormelin.advertise.AdListenerHelper;
import com.tormelin.advertise.AdvertiseManager;
import com.tormelin.advertise.NormalAdListenerHelper;
import com.tormelin.advertise.RewardAdvertise;
import com.tormelin.advertise.RewardVediolAdvertiseListener;
import com.tormelin.advertise.app.AdPlacementDispatcher;
import com.tormelin.advertise.app.AdPrepareHelper;
import com.tormelin.advertise.app.AdPrepareHelper.PrepareCallback;
import com.tormelin.advertise.app.AdPrepareHelper.PrepareResult;
import com.tormelin.advertise.app.AdPreloadManager;
import com.tormelin.advertise.app.AdUnitMapper;
import com.tormelin.analytics.Analytics;
import com.tormelin.analytics.TrackPositionHelper;
import com.tormelin.beandata.shelf.Response_40037;
import com.tormelin.bookread.EyestrainActivity;
import com.tormelin.common.ConfigManager;
import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.analytics.AnalyticsManager;
import com.tormelin.commonlib.common.BaseActivity;
import com.tormelin.commonlib.common.PayBaseActivity;
import com.tormelin.commonlib.common.AppCommonUtils;
import com.tormelin.commonlib.utils.ClickUtils;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.frame.MainThreadHelper;
import com.tormelin.reader.common.DeepLinkHandler;
import com.tormelin.reader.activity.GuideActivity;
import com.tormelin.reader.activity.LoginActivity;
import com.tormelin.reader.activity.MainActivity;
import com.tormelin.reader.activity.SplashAbroadActivity;
import com.tormelin.reader.activity.SplashActivity;
import com.tormelin.reader.pay.OrderSyncHelper;
import com.tormelin.reader.utils.ReadStatusHelper;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Map;

public class ActivityLifeController implements Application.ActivityLifecycleCallbacks {
	private static final String TAG = "ActivityLifeController";
	public static final boolean DEBUG = false;
	/**
	 * Set in onActivityPaused to the hashCode of the last paused BaseActivity; other activity
	 * types leave it unchanged.
	 */
	public static int lastPausedActivityId ;
	private Application application;
	/**
	 * Epoch millis of the last time the started count reached zero; it stays 0 until the first
	 * leave.
	 */
	private long lastLeaveTime = 0;
	/**
	 * Fallback for the ad interval, used only when the config lookup throws; it stays 0, so a
	 * failed lookup drops the interval check.
	 */
	private int adIntervalSeconds = 0;
	/**
	 * Raised in onActivityStarted and lowered in onActivityStopped; a value of zero means no
	 * activity is started.
	 */
	int startedActivityCount = 0;
	
	public ActivityLifeController(Application application) {
		this.application = application;
	}
	/**
	 * Runs on the first start after a leave, with each time check measured from lastLeaveTime.
	 */
	private void showAdOnReturn(final Activity act){
		OrderSyncHelper.requestOrders();
		long interval =Calendar.getInstance().getTimeInMillis() - lastLeaveTime;
		// Only an absence longer than one second re-handles the launch intent.
		if(interval > 1000 && act instanceof BaseActivity){
			DeepLinkHandler.handleLaunchIntent((BaseActivity)act, true, false);
		}
		int adSeconds = adIntervalSeconds;
		try{
			adSeconds =ConfigManager.getInstance().getAdShowInterval();
		}catch (Throwable e){
			LogUtils.logThrowable(e);
		}
		if( Calendar.getInstance().getTimeInMillis() - lastLeaveTime > 2000 && act instanceof BaseActivity){
			PayManager.orderFixService("6");
		}
		// Example: with a 30-second interval, a return 25 s after leaving skips the ad and one
		// after 31 s shows it; the 1000L makes the product a long so large intervals cannot
		// overflow int.
		if (AdPreloadManager.canShowRewardAd() && Calendar.getInstance().getTimeInMillis() - lastLeaveTime > adSeconds * 1000L && AppCommonUtils.isAdCompatibleDevice()) {
			// The posted runnable holds only a weak reference, so it neither keeps a finished
			// activity alive nor shows an ad on one that has been collected.
			final WeakReference<Activity> activityRef = new WeakReference<Activity>(act);
			MainThreadHelper.runWhenActivityIdle(act,new Runnable() {
				@Override
				public void run() {
					Activity a = activityRef.get();
					if(a == null){
						return;
					}
					showSplashAd(a);
				}
			});
		}
	}
	/**
	 * 普通开屏展示
	 * @param activity activity
	 */

	private void showSplashAd(Activity activity) {
		// Holds the activity weakly across the asynchronous prepare and load callbacks.
		final WeakReference<Activity> activityRef = new WeakReference<>(activity);
		AdPrepareHelper.prepareAd(1, new PrepareCallback() {

			@Override
			public void onResponse(int iRet, Response_40037 response) {
				// Raw server responses go to the placement dispatcher, which feeds this same
				// callback.
				AdPlacementDispatcher.dispatchPlacement(this, iRet, response);
			}

			@Override
			public void onPrepared(PrepareResult positionAdvertise) {
				// An empty or missing ad list ends the flow with nothing loaded or reported.
				if(positionAdvertise == null || positionAdvertise.adList == null || positionAdvertise.adList.isEmpty()){
					return;
				}
				Bundle option = new Bundle();
				// Loads with a cache-only option and tags the request with the opening placement
				// and its content URL.
				option.putBoolean("KEY_USE_ADVERTISE_CACHE_ONLY", true);
				option.putString("ad_placement",SPLASHPLACEMENT);
				option.putString("AD_CONTENT_URL", positionAdvertise.contentUrl);
				// Reports the request with all candidate unit ids joined and stage value 1.
				Analytics.report(TrackPositionHelper.buildPositionJsonWithAdUnit(80010100L, "SplashAd",
						AdUnitMapper.joinUnitIds(positionAdvertise.adList), 1), null);
				if(activityRef == null || activityRef.get() == null){
					return;
				}
				AdvertiseManager.loadRewardVideo(activityRef.get(), positionAdvertise.adList, option, new RewardVediolAdvertiseListener() {

					@Override
					public void onAdLoad(AdSdkType adSdkType, AdType adType,
										 String adAppId, String adUnitId) {
						AdListenerHelper.notifyAdLoad(this, adSdkType, adType,
								adAppId, adUnitId);
					}


					@Override
					public void onAdReward(AdSdkType adSdkType, AdType adType,
							String adAppId, String adUnitId) {

					}

					@Override
					public void onPayEvent(AdSdkType adSdkType, AdType adType,
										   String adAppId, String adUnitId,
										   Map payData) {
						NormalAdListenerHelper.notifyNormalAdEvent(this, adSdkType,
								adType, adAppId, adUnitId, payData);
					}


					@Override
					public void onAdClose(AdSdkType adSdkType, AdType adType,
							String adAppId, String adUnitId) {

					}

					@Override
					public void onAdLoad(RewardAdvertise advertiseResult) {
						// A successful load is reported with the cache flag set, using the full
						// candidate list.
						Analytics.report(TrackPositionHelper.buildPositionJsonWithCache(80010100L, "SplashAd",
								AdUnitMapper.joinUnitIds(positionAdvertise.adList), 1, true), null);
					}

					@Override
					public void onAdExposure(AdSdkType adSdkType,
						AdType adType, String adAppId, String adUnitId) {
						// Exposure is reported for the single unit that was shown, with stage
						// value 2.
						Analytics.report(TrackPositionHelper.buildPositionJsonWithAdUnit(80010100L, "SplashAd",
								adUnitId, 2), null);
					}

					@Override
					public void onAdError(AdvertiseError error) {
						// Errors send the same report as a successful load.
						Analytics.report(TrackPositionHelper.buildPositionJsonWithCache(80010100L, "SplashAd",
								AdUnitMapper.joinUnitIds(positionAdvertise.adList), 1, true), null);
					}

					@Override
					public void onEvent(String eventId, Bundle bundle) {
						AnalyticsManager.getInstance().onEvent(AppEnv.getAppContext(), eventId, bundle);
					}

					@Override
					public void onADClicked(AdSdkType adSdkType, AdType adType,
									  String adAppId, String adUnitId) {

					}
				});
			}
			
		});
	}

	/**
	 * Placement name passed in the load options of showSplashAd.
	 */
	private static final String SPLASHPLACEMENT = "opening";
	private void onLeaveApp(final Activity activity) {
		LogUtils.debug("leaveApp:"+startedActivityCount+",act:"+activity);
		// Marks the start of the absence that showAdOnReturn measures.
		lastLeaveTime = Calendar.getInstance().getTimeInMillis();
		// Tells onActivityStarted that the next start is a return to the app.
		AppEnv.initFlag = true;
		// Prefetches content for the candidate units while the app is away, so a later return has
		// something to show.
		if (AdPreloadManager.canShowRewardAd()) {
			AdPrepareHelper.prepareAd(1, new PrepareCallback() {

				@Override
				public void onResponse(int iRet, Response_40037 response) {
					AdPlacementDispatcher.dispatchPlacement(this, iRet, response);
				}

				@Override
				public void onPrepared(PrepareResult positionAdvertise) {
					if (positionAdvertise != null
							&& positionAdvertise.adList != null && positionAdvertise.adList.size() > 0) {
						Analytics.report(TrackPositionHelper.buildPositionJsonWithCache(80010100L, "SplashAd",
								AdUnitMapper.joinUnitIds(positionAdvertise.adList), 1, true), null);
						//预请求
						AdvertiseManager.preloadAdContent(positionAdvertise.adList, 1, positionAdvertise.contentUrl);
					}
				}
			});
		}
		ReadStatusHelper.onAppLeave();
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		try{
			// Any failure to set the orientation is swallowed so activity creation goes on.
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		catch (Throwable e){}
		// A null savedInstanceState means a fresh MainActivity, not one recreated after a
		// configuration change or process restore.
		if(activity instanceof MainActivity && savedInstanceState == null) {
			OrderSyncHelper.requestOrders();
		}
	}
	
	@Override
	public void onActivityStarted(Activity activity) {
		// Counted before the flag check so the count stays right even when this start triggers the
		// return flow.
		startedActivityCount ++;
		if (AppEnv.initFlag) {
			boolean ignore = activity instanceof GuideActivity
					|| activity instanceof EyestrainActivity
                    || activity instanceof SplashActivity
					|| activity instanceof SplashAbroadActivity
					|| activity instanceof PayBaseActivity;
			// Cleared even for ignored screens, so one absence triggers the return flow at most
			// once.
			AppEnv.initFlag = false;
			if (!ignore) {
				showAdOnReturn(activity);
			}
			// Reset on every return, whether or not an ad is shown.
			AdvertiseConfig.adClicked = false;
		}
	}

	@Override
	public void onActivityResumed(Activity activity) {
		AdvertiseManager.onActivityResumed(activity);
		// Reading status sees resumes only for activities outside the exempt list.
		if (!isExemptActivity(activity)) {
			ReadStatusHelper.onActivityResumed(activity);
		}
	}

	@Override
	public void onActivityPaused(Activity activity) {
		AdvertiseManager.onActivityPaused(activity);
		// Unlike resume, pauses reach the reading-status helper for every activity.
		ReadStatusHelper.onActivityPaused(activity);

		if (activity instanceof BaseActivity) {
			lastPausedActivityId = activity.hashCode();
		}


	}

	@Override
	public void onActivityStopped(Activity activity) {
		// Example: A starts (1), B starts (2), A stops (1), B stops (0) and the leave fires; a new
		// activity starts before the old one stops, so moving between screens never reaches zero.
		if(-- startedActivityCount == 0){
			// A stop during click handling skips the leave, leaving initFlag unset, so the next
			// start shows no return ad.
			if (!ClickUtils.isClickHandling()) {
				onLeaveApp(activity);
			}

		}
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		// Lets the ad manager drop what it keeps for the destroyed activity.
		AdvertiseManager.removeInstance(activity);
	}
	/**
	 * Adds LoginActivity to the screens that onActivityStarted ignores, and is used only for
	 * resume reporting.
	 */
	private boolean isExemptActivity(final Activity activity) {
		return activity instanceof GuideActivity
				|| activity instanceof SplashActivity
				|| activity instanceof SplashAbroadActivity
				|| activity instanceof LoginActivity
				|| activity instanceof EyestrainActivity
				|| activity instanceof PayBaseActivity;
	}
}
