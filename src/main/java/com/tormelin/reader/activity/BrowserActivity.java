/*
 * Hosts a BrowserFragment and relays the page's requests to ProcessCommunicationService through
 * Messenger messages. These include links, login JSON, ad preload and unload, and resume and pause
 * notices tagged with this activity's hash code. initView creates the fragment and a
 * WebViewCallback that holds the activity weakly. It then queues a one-time idle task that binds
 * the service. Once connected, onServiceConnected creates the reply Messenger backed by
 * WebHandler. WebHandler runs the service's replies on the page: wait indicators, JavaScript
 * callback URLs and JS function calls. sendToService drops any message sent while no service
 * Messenger is set.
 */
package com.tormelin.reader.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tormelin.advertise.app.AdShowState;
import com.tormelin.commonlib.analytics.AnalyticsManager;
import com.tormelin.commonlib.common.BaseViewModelActivity;
import com.tormelin.commonlib.common.AppConfig;
import com.tormelin.commonlib.common.AppCommonUtils;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.commonlib.ndaction.NdActionHelper;
import com.tormelin.commonlib.utils.ClickUtils;
import com.tormelin.commonlib.utils.CacheUtils;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.component.core.CDComponent;
import com.tormelin.component.webviewcache.CDWebView;
import com.tormelin.reader.fragment.BrowserFragment;
import com.tormelin.reader.utils.MapBundleConverter;
import com.tormelin.reader.webview.ProcessCommunicationService;
import com.tormelin.reader.webview.WebViewCallback;
import com.jr.cdxs.ptreader.R;

import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import reader.changdu.com.reader.databinding.ActBrowserLayoutBinding;

public class BrowserActivity extends BaseViewModelActivity<ActBrowserLayoutBinding> {
	private BrowserFragment fragment;
	public static String LAND_ID_KEY = "landId";
	public static String PARSE_URL_KEY = "parse_url";
	private WebViewCallback jsCallback;
	private Messenger serviceMessenger;
	private Messenger replyMessenger;
	/**
	 * Becomes true from bindService's result and again on connection. unbindProcessService unbinds
	 * only while it is true.
	 */
	private boolean serviceBound;
	/**
	 * Set by handleLink for the tocheckincard and rechargecoin actions. onDestroy reads it to send
	 * message 20.
	 */
	private boolean notifyOnDestroy = false;

	/**
	 * On connect, it sets up the reply Messenger first and then sends message 7 with the hash. A
	 * message 7 sent by onResume before the connection existed was dropped by sendToService, so
	 * this resend makes up for it. Disconnect clears both Messengers, so a reconnect builds a new
	 * reply Messenger.
	 */
	private ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			initReplyMessenger();
			serviceMessenger = new Messenger(service);
			serviceBound = true;
			Message message = Message.obtain(null, 7);
			Bundle bundle = new Bundle();
			bundle.putInt("act_hash", BrowserActivity.this.hashCode());
			message.setData(bundle);
			sendToService(message);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			serviceMessenger = null;
			replyMessenger = null;
		}
	};

	/**
	 * Passes the page's JSON as a string under login_json. It sets replyTo so the service can
	 * answer through WebHandler.
	 */
	private void sendLoginJson(JSONObject paraJson) {
		Message message = Message.obtain(null, 5);
		Bundle bundle = new Bundle();
		bundle.putString("login_json", paraJson.toString());
		message.setData(bundle);
		message.replyTo = replyMessenger;
		sendToService(message);
	}

	// Binds the communication service once the main thread is idle, if the activity is still alive.
	private static boolean bindIfAlive(WeakReference reference) {
		BrowserActivity activity = (BrowserActivity) reference.get();
		if (AppCommonUtils.isActivityGone(activity)) {
			return false;
		}
		activity.bindProcessService();
		// Returning false removes this idle handler from the queue, so binding is tried at most
		// once per initView.
		return false;
	}

	/**
	 * Accepts sceneId as an Integer or a numeric string, so "12" gives 12. A missing key, or any
	 * other type such as Long, fails inside the try blocks and leaves -1. In that case no message
	 * is sent.
	 */
	private void preloadAd(JSONObject paraJson) {
		Object sceneValue = null;
		try {
			sceneValue = paraJson.get("sceneId");
		} catch (Throwable e) {
			LogUtils.printException(e);
		}
		int sceneId = -1;
		if (sceneValue instanceof Integer) {
			sceneId = (int) sceneValue;
		} else if (sceneValue instanceof String) {
			try {
				sceneId = Integer.parseInt((String) sceneValue);
			} catch (Throwable e) {
				LogUtils.printException(e);
			}
		} else {
			try {
				sceneId = (int) sceneValue;
			} catch (Throwable e) {
				LogUtils.printException(e);
			}
		}
		if (sceneId != -1) {
			Message message = Message.obtain();
			message.what = 17;
			Bundle data = new Bundle();
			data.putInt("scene_id", sceneId);
			message.setData(data);
			sendToService(message);
		}
	}

	private void unloadAd(JSONObject paraJson) {
		String adId = null;
		try {
			// optString yields an empty string for a missing key. The check below then skips
			// sending.
			adId = paraJson.optString("adId");
		} catch (Throwable e) {
			LogUtils.printException(e);
		}
		if (!TextUtils.isEmpty(adId)) {
			Message message = Message.obtain();
			message.what = 18;
			Bundle data = new Bundle();
			data.putString("ad_id", adId);
			message.setData(data);
			sendToService(message);
		}
	}

	/**
	 * Stores the raw url and, under PARSE_URL_KEY, the url parsed together with the common request
	 * parameters. landId is read again in onCreate.
	 */
	public static void start(Context activity, String url, int landId) {
		Intent intent = new Intent(activity, BrowserActivity.class);
		intent.putExtra("url", url);
		String parseUrl = CDWebView.parseHtmlUrl(url, ServerRequestParams.buildCommonParams(activity));
		intent.putExtra(PARSE_URL_KEY, parseUrl);
		intent.putExtra(LAND_ID_KEY, landId);
		activity.startActivity(intent);
	}


	/**
	 * Handles replies that the service sends to the reply Messenger. The SoftReference lets the
	 * activity be collected while the handler is still referenced.
	 */
	public static class WebHandler extends com.tormelin.reader.webview.WebViewActionHandler implements Serializable {
		private SoftReference<BrowserActivity> act;

		public WebHandler(BrowserActivity context) {
			act = new SoftReference<>(context);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				// Code 9 shows the wait indicator.
				case 9:
					if (act != null && act.get() != null) {
						act.get().showWait();
					}
					break;
				// Code 4 loads the js_callback string into the fragment, unless the activity is
				// gone or the value is empty.
				case 4:
					if (act != null && act.get() != null) {
						BrowserActivity browserActivity = act.get();
						if (AppCommonUtils.isActivityGone(browserActivity)) {
							return;
						}
						if (browserActivity.viewBinding != null) {
							Bundle bundle = msg.getData();
							if (bundle != null) {
								String callback = bundle.getString("js_callback");
								if (!TextUtils.isEmpty(callback)) {
									browserActivity.fragment.loadUrl(callback);
								}
							}
						}
					}
					break;
				// Code 16 schedules the wait indicator to hide after delay, which defaults to 0,
				// and then shows it.
				case 16:
					if (act != null && act.get() != null) {
						Bundle bundle = msg.getData();
						if (bundle != null) {
							long delay = bundle.getLong("delay", 0);
							act.get().delayHideWait(delay);
						}
						act.get().showWait();
					}
					break;
				case 6: {
					BrowserActivity act = this.act.get();
					if (AppCommonUtils.isActivityGone(act)) {
						return;
					}
					if (act.viewBinding != null) {
						Bundle bundle = msg.getData();
						if (bundle != null) {
							String jsName = bundle.getString("js_name");
							String paraString = bundle.getString("js_para");
							if (!TextUtils.isEmpty(jsName)) {
								// js_para is split on '|' and each piece is passed as a separate
								// String argument. For example, "a|b|c" calls the function with
								// three arguments.
								String[] paraStrings = paraString.split("\\|");
								Object[] paras = new Object[paraStrings.length];
								for (int i = 0; i < paraStrings.length; i++) {
									paras[i] = paraStrings[i];
								}
								act.fragment.runJsFunction(jsName, paras);
							}
						}
					}
					break;
				}
				default:
					break;
			}
		}
	}

	/**
	 * Creates the reply Messenger only once per connection, because onServiceDisconnected resets
	 * it to null.
	 */
	public void initReplyMessenger() {
		if (replyMessenger == null) {
			replyMessenger = new Messenger(new WebHandler(this));
		}
	}

	/**
	 * A link counts as an action when NdActionHelper supports it, or when it starts with
	 * "ndaction:" and parses. The result is the same whether or not ClickUtils.canClickKey(link,
	 * 2000) lets the message through. A message that does go out is code 3 and carries the link,
	 * the activity hash and the reply Messenger.
	 */
	public boolean handleLink(String link) {
		boolean isNdAction = NdActionHelper.isSupportNdAction(link);
		if (link.indexOf("ndaction:") == 0) {
			NdActionHelper.NdAction action = NdActionHelper.NdAction.parse(link);
			if (action != null) {
				String actionName = action.getActionName();
				if (actionName.equalsIgnoreCase("tocheckincard") || actionName.equalsIgnoreCase("rechargecoin")) {
					notifyOnDestroy = true;
				}
				isNdAction = true;
			}
		}
		if (!ClickUtils.canClickKey(link, 2000)) {
			return isNdAction;
		}
		Bundle bundle = new Bundle();
		bundle.putString("ndaction", link);
		bundle.putInt(AdShowState.KEY_ACT_HASH_CODE, hashCode());
		Message message = Message.obtain(null, 3);
		message.setData(bundle);
		message.replyTo = replyMessenger;
		sendToService(message);
		return isNdAction;
	}

	public void trackEvent(String eventId, Map<String, ?> paraMap) {
		if (paraMap != null) {
			Bundle bundle = MapBundleConverter.toBundle(paraMap);
			AnalyticsManager.getInstance().onEvent(getContext(), eventId, bundle);
		}
	}

	/**
	 * Only the three method names below are acted on; others are ignored. Null is returned in
	 * every case.
	 */
	public HashMap dispatchJsMethod(String methodName, JSONObject paraJson) {
		switch (methodName) {
			case "facebookAuthorize":
				sendLoginJson(paraJson);
				break;
			case "ad_preloadBySceneId":
				preloadAd(paraJson);
				break;
			case "ad_unloadById":
				unloadAd(paraJson);
				break;
		}
		return null;
	}

	/**
	 * BIND_AUTO_CREATE starts the service if it is not already running.
	 */
	public void bindProcessService() {
		Intent intent = new Intent(getContext(), ProcessCommunicationService.class);
		serviceBound = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * A message sent before connection or after disconnect is silently dropped. Send failures are
	 * only logged.
	 */
	public void sendToService(Message message) {
		if (serviceMessenger != null) {
			try {
				serviceMessenger.send(message);
			} catch (Throwable e) {
				LogUtils.printException(e);
			}
		}
	}

	public void unbindProcessService() {
		if (serviceBound) {
			unbindService(serviceConnection);
			serviceBound = false;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (fragment != null) {
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * The language id is applied before super.onCreate, so the base class's creation already sees
	 * it. Any exception during creation closes the activity.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			int landId = getIntent().getIntExtra(LAND_ID_KEY, 0);
			if (landId > 0) {
				AppConfig.languageId = landId;
				CDComponent.getInstance().setLangId(landId);
			}
			super.onCreate(savedInstanceState);
		} catch (Exception e) {
			finish();
		}
	}

	@Override
	public void onDestroy() {
		// Sent before unbinding, while the connection is still held.
		if (notifyOnDestroy) {
			sendToService(Message.obtain(null, 20));
		}
		if (jsCallback != null) {
			jsCallback = null;
		}
		unbindProcessService();
		super.onDestroy();
		CacheUtils.clearForClass(this.getClass());
	}

	/**
	 * Code 8 with the hash is sent before super.onPause. It pairs with the code 7 that onResume
	 * sends.
	 */
	@Override
	protected void onPause() {
		Message message = Message.obtain(null, 8);
		Bundle bundle = new Bundle();
		bundle.putInt("act_hash", hashCode());
		message.setData(bundle);
		sendToService(message);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Message message = Message.obtain(null, 7);
		Bundle bundle = new Bundle();
		bundle.putInt("act_hash", hashCode());
		message.setData(bundle);
		sendToService(message);
	}

	@Override
	public void initView() {
		// The callback reaches the activity only through this weak reference. Each of its methods
		// does nothing once the activity has been collected.
		final WeakReference activityRef = new WeakReference(this);
		jsCallback = new WebViewCallback() {
			@Override
			public HashMap onJsRequest(String methodName, JSONObject jsonObject) {
				if (activityRef.get() == null) {
					return null;
				}
				return ((BrowserActivity) activityRef.get()).dispatchJsMethod(methodName, jsonObject);
			}

			@Override
			public void onTrackEvent(String eventName, Map<String, ?> paras) {
				if (activityRef.get() == null) {
					return;
				}
				((BrowserActivity) activityRef.get()).trackEvent(eventName, paras);
			}

			@Override
			public boolean executeNdAction(WebView webView, String link) {
				if (activityRef.get() == null) {
					return false;
				}
				return ((BrowserActivity) activityRef.get()).handleLink(link);
			}

			@Override
			public void onJsError(int errorCode, HashMap map) {
				if (activityRef.get() == null) {
					return;
				}
			}
		};
		try {
			fragment = new BrowserFragment();
			Bundle bundle = new Bundle();
			// The fragment gets every intent extra, including the url, parse_url and landId, plus
			// showBack set to true.
			bundle.putAll(getIntent().getExtras());
			bundle.putBoolean("showBack", true);
			fragment.setArguments(bundle);
			fragment.delegate = jsCallback;
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.replace(R.id.fragment_group, fragment);
			transaction.commit();
		} catch (Throwable e) {
			finish();
		}
		// Binding waits until the main queue is idle, after the fragment transaction has been
		// queued.
		Looper.myQueue().addIdleHandler(() -> bindIfAlive(activityRef));
	}

	@Override
	protected ActBrowserLayoutBinding inflateViewBinding() {
		return ActBrowserLayoutBinding.inflate(getLayoutInflater());
	}

	@Override
	protected ActBrowserLayoutBinding bindViewBinding(View view) {
		return ActBrowserLayoutBinding.bind(view);
	}

	@Override
	public int getLayoutId() {
		return R.layout.act_browser_layout;
	}

	@Override
	protected boolean useDynamicResource() {
		return false;
	}

}
