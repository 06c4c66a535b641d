/*
 * Hosts an H5 page in a WebView fragment. initView configures the WebView and resolves a start URL
 * from the arguments, user data, config or a string resource, then loads it at once, or stores it
 * until onResume when isDeferredLoad is true. An inner WebViewClient held in pageClient does the
 * page work, and the client installed on the WebView only forwards to it, so nulling pageClient in
 * onDestroyView stops that handling. JavaScript reaches the fragment through onJsRequest,
 * executeNdAction and the other JsBridgeListener callbacks, which hand off to delegate when the
 * activity is gone and delegate is set. File picking fills either a single-Uri or a Uri-array
 * callback, and both are answered in onActivityResult.
 */
package com.tormelin.reader.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.fenberen.pay.base.R;
import com.tormelin.advertise.AdvertiseFactory;
import com.tormelin.advertise.app.AdPrepareHelper;
import com.tormelin.advertise.app.AdPlacementDispatcher;
import com.tormelin.advertise.app.AdPreloadManager;
import com.tormelin.advertise.AdvertiseManager;
import com.tormelin.analytics.Analytics;
import com.tormelin.beandata.response.Response_12041;
import com.tormelin.beandata.shelf.Response_40037;
import com.tormelin.beandata.user.UserInfoData;
import com.tormelin.common.ConfigManager;
import com.tormelin.common.record.RecordManager;
import com.tormelin.commonlib.analytics.AnalyticsManager;
import com.tormelin.commonlib.common.BaseActivity;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.common.AppCommonUtils;
import com.tormelin.commonlib.common.SslErrorPolicy;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.commonlib.user.UserManager;
import com.tormelin.commonlib.utils.ConfigUtil;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.component.webviewcache.CDWebView;
import com.tormelin.reader.activity.BrowserActivity;
import com.tormelin.reader.activity.MainActivity;
import com.tormelin.reader.base.BaseFragment;
import com.tormelin.reader.common.JsShareBridge;
import com.tormelin.reader.common.UrlInterceptor;
import com.tormelin.reader.utils.MapBundleConverter;
import com.tormelin.reader.view.JsBridgeListener;
import com.tormelin.reader.webview.WebViewCallback;
import com.tormelin.reader.welfare.WelfareConfig;
import com.tormelin.share.ChangduShareApi;
import com.tormelin.share.SocialAuthListener;
import com.gyf.immersionbar.ImmersionBar;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import reader.changdu.com.reader.databinding.ActivitySimpleBrowserBinding;
import shareapi.ShareApiFactory;

/**
 * 显示H5页面的Fragment
 */
public class BrowserFragment extends BaseFragment<ActivitySimpleBrowserBinding> implements JsBridgeListener, WebViewCallback {
    /**
     * Does the real page handling. The client installed on the WebView forwards each callback here
     * while this is non-null, and onDestroyView sets it to null outside MainActivity.
     */
    private WebViewClient pageClient;
    public int requestState = -1;
    /**
     * Receives JS requests, nd actions and track events in place of this fragment when the hosting
     * activity is gone and this is set. It is cleared in onDestroy.
     */
    public WebViewCallback delegate;
    /**
     * Created once and exposed to page scripts under the name "reader". onDestroy releases it and
     * removes that interface.
     */
    private JsShareBridge readerBridge;
    ChangduShareApi shareApi;
    /**
     * Set by the openFileChooser overloads and answered with one Uri, or null on cancel. It is
     * used only when filePathCallback is null at result time.
     */
    private ValueCallback<Uri> fileCallback;
    /**
     * Set by onShowFileChooser and answered with a Uri array or null by handleFileChooserResult,
     * then cleared so it is answered once.
     */
    private ValueCallback<Uri[]> filePathCallback;
    private FileListener fileListener;
    /**
     * Set by onVisible and cleared by onInvisible. onPageFinished notifies the WebView as visible
     * only while this is true.
     */
    private boolean isResumed = false;
    /**
     * Shared by openFileChooser and onActivityResult so the picker result is matched to the
     * pending callback.
     */
    private final static int FILE_CHOOSER_REQUEST_CODE = 10000;
    // 延迟模式下暂存的 URL，等 onResume 到来再加载
    private String pendingUrl;
    /**
     * Local file path paired with pendingUrl. Both are used once in onResume and then cleared.
     */
    private String pendingFilePath;

    /**
     * Facebook授权
     */
    private void authorizeFacebook(final JSONObject json) {
        // Without a share API instance nothing happens, and the page gets no reply.
        if (shareApi != null) {
            shareApi.getPlatformInfo(getActivity(),
                    901, new SocialAuthListener() {

                        @Override
                        public void onCancel(int platformID, int action) {
                            ToastHelper.showShortResource(R.string.grant_cancel);
                        }

                        @Override
                        public void onError(int platformID, int action, Throwable exception) {
                            ToastHelper.showShortText(platformID + getString(R.string.grant_failed)
                                    + exception.getMessage());
                        }

                        @Override
                        public void onComplete(int platformID, int action, Map<String, String> res) {
                            if (AppCommonUtils.isActivityGone(getActivity())) {
                                return;
                            }

                            // Reads accessToken first and falls back to access_token only when it
                            // is empty. Both values go to the page function named in the original
                            // request.
                            String openId = res.get("uid");
                            String accessToken = res.get("accessToken");
                            if (TextUtils.isEmpty(accessToken))
                                accessToken = res.get("access_token");
                            sendAuthResultToJs(json, openId, accessToken);
                        }
                    });
        }
    }

    /**
     * Picks the first non-empty value in priority order: the user's bonusLink.welfareCenterUrl,
     * then the config's welfareCenterUrl, then the bonus_url string resource.
     */
    private String getWelfareCenterUrl() {
        String nativeWelfareCenterUrl = "";

        UserInfoData userInfoData =
                UserManager.getInstance().getUserInfo();
        if (userInfoData != null) {
            if (TextUtils.isEmpty(nativeWelfareCenterUrl) && userInfoData.bonusLink != null
                    && !TextUtils.isEmpty(userInfoData.bonusLink.welfareCenterUrl)) {
                nativeWelfareCenterUrl = userInfoData.bonusLink.welfareCenterUrl;
            }
        }

        Response_12041 configData = ConfigManager.getInstance().getConfig();
        if (configData != null) {
            if (TextUtils.isEmpty(nativeWelfareCenterUrl))
                nativeWelfareCenterUrl = configData.welfareCenterUrl;
        }

        if (TextUtils.isEmpty(nativeWelfareCenterUrl))
            nativeWelfareCenterUrl = ResourceUtils.getString(R.string.bonus_url);
        return nativeWelfareCenterUrl;
    }


    /**
     * 把授权结果返回给js
     *
     * @param json        返回js的参数
     * @param openId      用户id
     * @param accessToken 授权凭证
     */
    private void sendAuthResultToJs(JSONObject json, String openId, String accessToken) {
        if (AppCommonUtils.isActivityGone(getActivity())) {
            return;
        }
        // A null json throws inside optString and is only logged. An empty jsfunctionname makes
        // runJsFunction return without calling the page.
        try {
            String jsFunctionName = json.optString("jsfunctionname", "");
            runJsFunction(jsFunctionName, openId, accessToken);
        } catch (Exception e) {
            LogUtils.logError(e);
        }
    }

    @Override
    protected void initView() {
        try {
            // The share API is built only while the activity is alive. Failures are printed and
            // leave shareApi null, which turns Facebook authorization and share result forwarding
            // into no-ops.
            if (!AppCommonUtils.isContextActivityGone(requireActivity())) {
                shareApi = ShareApiFactory.getInstance(requireActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        binding.webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        binding.navigationBar.setLeftVisible(false);
        binding.webview.setWebViewJSInterface(this);
        WebSettings webSettings = binding.webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSaveFormData(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Reused if initView runs again, so a single bridge object is registered under "reader".
        if (readerBridge == null) {
            readerBridge = new JsShareBridge(getActivity(), binding.webview);
        }
        binding.webview.addJavascriptInterface(readerBridge, "reader");
        binding.webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Only http and https downloads are handed to an external ACTION_VIEW activity.
                // Null URLs and other schemes are dropped.
                if (url == null || (!url.startsWith("http://") && !url.startsWith("https://"))) {
                    //无效url，直接忽略
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }
        });
        pageClient = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                try {
                    // The navigation bar title follows the loaded document's title each time a
                    // page finishes.
                    binding.navigationBar.setTitle(view.getTitle());
                } catch (Exception e) {
                    LogUtils.logError(e);
                }
                // 页面加载完成，容器已存在，此时通知 WebView 可见
                if (isResumed) {
                    notifyWebViewVisible();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (AppCommonUtils.isViewActivityGone(view)) {
                    return;
                }

                try {
                    // Fires the FileListener error hook only when the failing URL contains the
                    // welfare error page URL.
                    if (failingUrl != null && failingUrl.contains(WelfareConfig.getErrorPageUrl()) && fileListener != null) {
                        fileListener.onError();
                    }
                } catch (Throwable e) {
                    com.tormelin.reader.utils.ErrorLogUtil.report(e);
                }

                try {
                    HashMap<String, Object> records = new HashMap<String, Object>();
                    records.put("url", failingUrl);

                    // A null failingUrl throws here and is caught below. Intent URLs return before
                    // any analytics event is logged.
                    if (failingUrl.startsWith("intent")) {
                        return;
                    }

                    if (isAdded() && getActivity() != null) {
                        Analytics.logEvent("WebViewError", String.valueOf(errorCode), description, RecordManager.getInstance().peekRecord(), "", records);
                    }

                } catch (Throwable e) {
                    LogUtils.logError(e);
                }
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, android.net.http.SslError error) {
                // SslErrorPolicy decides for each error, and the handler gets exactly one of
                // proceed or cancel.
                if (SslErrorPolicy.shouldProceedOnSslError(view, error)) {
                    handler.proceed();
                } else {
                    handler.cancel();
                }
                if (view != null) {
                    view.requestFocus();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every path returns true, so the WebView never loads a URL on its own. Nd actions
                // and intercepted URLs stop here, and other URLs are loaded into the same view.
                // When the fragment is detached or its activity is finishing, the navigation is
                // dropped.
                if (isAdded() && getActivity() != null && !getActivity().isFinishing()) {
                    if (executeNdAction(view, url)) {
                        return true;
                    }

                    // 拦截URL，跳转到系统浏览器
                    if (shouldInterceptUrl(url)) {
                        return true;
                    }

                    view.loadUrl(url);
                    JSHookAop.loadUrl(view, url);
                    return true;
                }
                return true;
            }
        };
        // Installed client that only forwards to pageClient. Once pageClient is null, the
        // page-finished and error callbacks do nothing extra, and URL loading falls back to the
        // default WebViewClient behaviour.
        binding.webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (pageClient != null) {
                    pageClient.onPageFinished(view, url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (pageClient != null) {
                    pageClient.onReceivedError(view, errorCode, description, failingUrl);
                }
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, android.net.http.SslError error) {
                if (pageClient != null) {
                    pageClient.onReceivedSslError(view, handler, error);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (pageClient != null) {
                    return pageClient.shouldOverrideUrlLoading(view, url);
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                // Returning true tells the WebView that the app handled the dead renderer, so the
                // app process is not terminated. The WebView is destroyed rather than reused.
                destroyWebView();
                return true;
            }
        });
        binding.webview.setWebChromeClient(new WebChromeClient() {
            // These three overloads carry no @Override. Each stores a single-Uri callback and
            // opens the same image picker.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                fileCallback = valueCallback;
                BrowserFragment.this.openFileChooser();
            }

            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                fileCallback = valueCallback;
                BrowserFragment.this.openFileChooser();
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                fileCallback = valueCallback;
                BrowserFragment.this.openFileChooser();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Returning true tells the WebView this callback will be called, and
                // onActivityResult does so through handleFileChooserResult.
                BrowserFragment.this.filePathCallback = filePathCallback;
                BrowserFragment.this.openFileChooser();
                return true;

            }
        });
        AdvertiseFactory.getInstance().registerWebView(binding.webview);
        // URL precedence: a non-empty "url" argument replaces the welfare default. A non-empty
        // PARSE_URL_KEY argument is used as it is, skipping parseHtmlUrl, which otherwise builds
        // the final URL from the default plus the common request params.
        String defaultUrl = getWelfareCenterUrl();

        Bundle bundle = getArguments();
        if (bundle != null) {
            String argumentUrl = bundle.getString("url");
            if (!TextUtils.isEmpty(argumentUrl)) {
                defaultUrl = argumentUrl;
            }
            boolean showBack = bundle.getBoolean("showBack", false);
            binding.navigationBar.setLeftVisible(showBack);
        }

        String url = null;
        if (bundle != null && bundle.containsKey(BrowserActivity.PARSE_URL_KEY)) {
            url = bundle.getString(BrowserActivity.PARSE_URL_KEY, "");
        }
        if (TextUtils.isEmpty(url)) {
            url = CDWebView.parseHtmlUrl(defaultUrl
                    , ServerRequestParams.buildCommonParams(getContext()));
        }

        String filePath = getDefaultFilePath();
        // In deferred mode nothing loads here. onResume loads the stored pair once and then clears
        // it.
        if (isDeferredLoad()) {
            // 延迟模式：暂存加载参数，等 onResume 到来后再加载
            pendingUrl = url;
            pendingFilePath = filePath;
        } else {
            loadLocalOrRemote(url, filePath);
            pendingUrl = null;
            pendingFilePath = null;
        }
    }

    @Override
    protected boolean needImmersionBar() {
        // Inside MainActivity this fragment does not set up the immersion bar.
        return !(getActivity() instanceof MainActivity);
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    protected void onInvisible() {
        // Acts only on a visible-to-invisible change, so repeated calls do not notify the WebView
        // again.
        if (isResumed) {
            isResumed = false;
            try {
                binding.webview.notifyVisible(false);
            } catch (Exception e) {
                LogUtils.logError(e);
            }
        }
    }

    @Override
    protected void onVisible() {
        // The WebView is notified here and again in onPageFinished, which covers pages that finish
        // loading after the fragment became visible.
        isResumed = true;
        // 通知 WebView 可见
        notifyWebViewVisible();
    }

    /**
     * 默认加载的本地文件路径，子类可以复写
     */
    protected String getDefaultFilePath() {
        return "";
    }

    /**
     * 是否延迟加载URL
     * 延迟模式下，loadUrl 会推迟到 onResume 执行。
     * 子类可覆写以启用延迟加载，默认不启用。
     */
    protected boolean isDeferredLoad() {
        return false;
    }

    /**
     * 是否使用本地文件优先加载模式
     * 默认 false: 直接加载远程 URL
     * true: 优先加载 filePath 指向的本地文件
     */
    protected boolean isLocalFileEnabled() {
        return false;
    }

    /**
     * 加载URL（内部方法）
     * 根据 isLocalFileEnabled() 决定加载方式：
     * - true: 优先 loadUrl(filePath)，子类通过 onLocalFileLoad 判断是否加载本地
     * - false: 直接 loadUrl(url)
     */
    private void loadLocalOrRemote(String url, String filePath) {
        // The local path is chosen only when it is non-empty and isLocalFileEnabled returns true.
        // The chosen address is recorded with setFirstUrl and reported to onLocalFileLoad before
        // loading. With the defaults (an empty path and false), the remote URL loads and isLoad is
        // false.
        if (!TextUtils.isEmpty(filePath) && isLocalFileEnabled()) {
            binding.webview.setFirstUrl(filePath);
            onLocalFileLoad(true, url, filePath);
            binding.webview.loadUrl(filePath);
            JSHookAop.loadUrl(binding.webview, filePath);
        } else {
            binding.webview.setFirstUrl(url);
            onLocalFileLoad(false, url, filePath);
            binding.webview.loadUrl(url);
            JSHookAop.loadUrl(binding.webview, url);
        }
    }

    /**
     * 使用本地文件加载，子类可覆写实现具体的加载逻辑
     * @param isLoad 传入filePath参数对应的地址，是否进行了加载
     * @param url     远程URL
     * @param filePath 本地文件路径
     */
    protected void onLocalFileLoad(boolean isLoad, String url, String filePath) {

    }

    /**
     * 加载URL（公共方法，供子类调用）
     * 子类可通过此方法直接加载指定URL，绕过内部的延迟加载逻辑
     *
     * @param url 要加载的URL
     */
    public void loadUrl(String url) {
            // Loads at once, with no deferred-mode or local-file checks and no setFirstUrl call.
            binding.webview.loadUrl(url);
            JSHookAop.loadUrl(binding.webview, url);
    }

    /**
     * 通知 WebView 可见，安全包装
     */
    private void notifyWebViewVisible() {
        // Skips the notice when the fragment is detached, the binding is gone, or the WebView is
        // not shown on screen, so a hidden page is not marked visible.
        if (isAdded() && binding != null && binding.webview.isShown()) {
            try {
                binding.webview.notifyVisible(true);
            } catch (Exception e) {
                LogUtils.logError(e);
            }
        }
    }

    @Override
    public HashMap onJsRequest(String action, JSONObject json) {
        // An empty action returns null at once. Known actions run for their side effects and also
        // return null, and unknown actions are ignored.
        if (TextUtils.isEmpty(action)) {
            return null;
        }

        // Once the activity is gone, a set delegate answers the request instead of this fragment.
        if (AppCommonUtils.isContextActivityGone(getContext()) && delegate != null) {
            return delegate.onJsRequest(action, json);
        }

        switch (action) {
            case "facebookAuthorize":
                authorizeFacebook(json);
                break;
            case "ad_preloadBySceneId":
                preloadAdByScene(json);
                break;
            case "ad_unloadById":
                unloadAd(json);
                break;
        }

        return null;
    }

    @Override
    public boolean setNavigationBarVisible(boolean isVisible) {
        try {
            binding.navigationBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            return true;
        } catch (Exception e) {
            LogUtils.logError(e);
        }
        return false;
    }

    @Override
    public boolean executeNdAction(WebView View, String url) {
        if (AppCommonUtils.isContextActivityGone(getContext()) && delegate != null) {
            return delegate.executeNdAction(View, url);
        }
        try {
            // Outside the delegate case the host must be a BaseActivity. Otherwise the cast fails
            // and is logged, and returning false lets shouldOverrideUrlLoading go on to
            // interception and loading.
            return ((BaseActivity) getActivity()).executeNdAction(View, url);
        } catch (Exception e) {
            LogUtils.logError(e);
        }
        return false;
    }

    @Override
    public void closePage() {
        if (isAdded() && getActivity() != null) {
            // Closing does nothing inside MainActivity, where finishing would close the main
            // activity itself.
            if (getActivity() instanceof MainActivity) {
                return;
            }
            getActivity().finish();
        }
    }

    @Override
    public void onTrackEvent(String event, Map<String, ?> map) {
        // A null map is ignored. Otherwise the map goes to delegate when the activity is gone, or
        // becomes a Bundle for AnalyticsManager.
        if (map != null) {
            if (AppCommonUtils.isContextActivityGone(getContext()) && delegate != null) {
                delegate.onTrackEvent(event, map);
                return;
            }

            Bundle bundle = MapBundleConverter.toBundle((map));
            AnalyticsManager.getInstance().onEvent(getContext(), event, bundle);
        }
    }

    @Override
    public void onJsError(int i, HashMap hashMap) {
    }

    public void runJsFunction(String responseJsFunctionName, Object... paras) {
        if (TextUtils.isEmpty(responseJsFunctionName)) {
            return;
        }
        // The parameters are passed to runJavaScript unchanged.
        binding.webview.runJavaScript(responseJsFunctionName, paras);
    }

    @Override
    public void setPageTitle(String title) {
        try {
            binding.navigationBar.setTitle(title);
        } catch (Exception e) {
            LogUtils.logError(e);
        }
    }

    /**
     * 重新加载首页
     */
    protected void reloadHomePage() {
        // The URL is resolved before the binding check. An about:blank load clears the current
        // page, then the welfare URL goes through loadLocalOrRemote, ignoring any url argument the
        // fragment was created with.
        final String url = getWelfareCenterUrl();

        if (binding == null || binding.webview == null) {
            return;
        }

        binding.webview.loadUrl("about:blank");
        JSHookAop.loadUrl(binding.webview, "about:blank");
        loadLocalOrRemote(url, getDefaultFilePath());
    }


    @SuppressLint("WrongConstant")
    protected boolean shouldInterceptUrl(String url) {
        // Returning true stops shouldOverrideUrlLoading before it loads the URL in this view.
        return UrlInterceptor.intercept(getActivity(), url);
    }

    @Override
    public void onNdAction(JSONObject jsonObject, String ndactionStr) {
        if (isAdded() && getActivity() != null) {
            // The nd action string is run through executeNdAction against this fragment's WebView.
            executeNdAction(binding.webview, ndactionStr);
        }
    }

    @Override
    protected int getLayoutId() {
        return com.jr.cdxs.ptreader.R.layout.activity_simple_browser;
    }

    @Override
    public long getPageId() {
        return 90000000;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).titleBar(R.id.navigationBar).init();
    }

    @Override
    protected ActivitySimpleBrowserBinding createViewBinding(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return ActivitySimpleBrowserBinding.inflate(inflater, parent, attachToParent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the stored load only in deferred mode and only if something was stored, then clears
        // it so later resumes do not reload.
        if (isDeferredLoad() && (!TextUtils.isEmpty(pendingFilePath) || !TextUtils.isEmpty(pendingUrl))) {
            loadLocalOrRemote(pendingUrl, pendingFilePath);
            pendingUrl = null;
            pendingFilePath = null;
        }

        if (binding != null && binding.webview != null) {
            // Resumes before the visible notice. onPause reverses the order, notifying invisible
            // before pausing.
            binding.webview.onResume();
            binding.webview.notifyVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (binding != null && binding.webview != null) {
            binding.webview.notifyVisible(false);
            binding.webview.onPause();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Share SDK results are forwarded for every request code, before the file chooser check.
        if (shareApi != null) {
            shareApi.onActivityResult(requestCode, resultCode, data);
        }

        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            if (fileCallback == null && filePathCallback == null) {
                return;
            }
            Uri result = null;
            if (data != null && resultCode == Activity.RESULT_OK)
                result = data.getData();

            // The array callback takes precedence, and handleFileChooserResult reads the intent
            // itself. So result is used only for the single-Uri callback, which gets null on
            // cancel.
            if (filePathCallback != null) {
                handleFileChooserResult(requestCode, resultCode, data);
            } else if (fileCallback != null) {
                fileCallback.onReceiveValue(result);
                fileCallback = null;
            }
        }

    }

    @Override
    public void onDestroy() {
        if (fileListener != null) {
            fileListener = null;
        }
        if (shareApi != null) {
            shareApi = null;
        }

        // Releases the bridge and unregisters "reader" before the WebView is destroyed.
        if (readerBridge != null) {
            readerBridge.release();
        }

        if (delegate != null) {
            delegate = null;
        }

        try {
            if (binding != null) {
                binding.webview.removeJavascriptInterface("reader");
                binding.webview.setDownloadListener(null);
                binding.webview.destroy();
            }
        } catch (Exception e) {
            LogUtils.logError(e);
        }

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Inside MainActivity the view keeps its page and pageClient. Elsewhere pageClient is
        // dropped, which turns the installed client into a pass-through, and an empty URL is
        // loaded into the WebView.
        if (!(getActivity() instanceof MainActivity)) {
            // 如果是在MainActivity中，该页面不销毁
            if (pageClient != null) {
                pageClient = null;
            }

            if (binding != null) {
                binding.webview.loadUrl("");
                JSHookAop.loadUrl(binding.webview, "");
            }
        }
        super.onDestroyView();
    }

    public void setFileListener(FileListener fileListener) {
        this.fileListener = fileListener;
    }

    /**
     * Notified from the page error path when the welfare error page fails to load.
     */
    public interface FileListener {
        void onError();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILE_CHOOSER_REQUEST_CODE || filePathCallback == null) {
            return;
        }

        Uri[] results = null;
        // On success, a multi-select ClipData fills one slot per item, but a non-null data string
        // then replaces that array with a single Uri. For example, two clip items plus a data
        // string yield a one-element array. On cancel or missing data, the callback receives null.
        if (resultCode == Activity.RESULT_OK && data != null) {
            String dataString = data.getDataString();
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }
        }
        filePathCallback.onReceiveValue(results);
        filePathCallback = null;
    }

    /**
     * 跳转到图库
     */
    private void openFileChooser() {
        // Asks for openable images through a chooser. The result returns to onActivityResult under
        // FILE_CHOOSER_REQUEST_CODE.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_REQUEST_CODE);
    }

    /**
     * 按scene的id加载广告
     *
     * @param jsonDate
     */
    private void preloadAdByScene(JSONObject jsonDate) {
        if (ConfigUtil.getInstance().isDebug()) {
            ToastHelper.showShortText("加载广告:jsRequestParamJson :" + jsonDate);
        }
        // sceneId may arrive as a number or a string. An Integer is used as it is and a numeric
        // string is parsed. Anything else becomes -1, which skips loading: a missing key (get
        // throws, leaving null, and unboxing fails) or a non-Integer number (the cast fails). For
        // example, "12" gives 12 and "abc" gives -1.
        Object sceneValue = null;
        try {
            sceneValue = jsonDate.get("sceneId");
        } catch (Throwable e) {
            LogUtils.logError(e);
        }
        int sceneId;
        if (sceneValue instanceof Integer) {
            sceneId = (Integer) sceneValue;
        } else if (sceneValue instanceof String) {
            try {
                sceneId = Integer.parseInt((String) sceneValue);
            } catch (Throwable e) {
                LogUtils.logError(e);
                sceneId = -1;
            }
        } else {
            try {
                sceneId = (Integer) sceneValue;
            } catch (Throwable e) {
                LogUtils.logError(e);
                sceneId = -1;
            }
        }
        if (sceneId != -1) {
            if (ConfigUtil.getInstance().isDebug()) {
                ToastHelper.showShortText("加载广告:sceneId :" + sceneId);
            }
            // A copy for the anonymous callback, since sceneId is assigned in several branches and
            // cannot be captured directly.
            int finalSceneId = sceneId;
            AdPrepareHelper.prepareAd(sceneId, new AdPrepareHelper.PrepareCallback() {

                @Override
                public void onPrepared(AdPrepareHelper.PrepareResult sceneAdvertisePrepare) {
                    // Preloading runs only while the activity exists and is not destroyed, and
                    // only for a non-empty prepared list.
                    if (getActivity() != null && !getActivity().isDestroyed() && sceneAdvertisePrepare != null) {
                        List<AdvertiseManager.AdvertiseItem> advertiseItemList = sceneAdvertisePrepare.adList;
                        if (advertiseItemList != null && advertiseItemList.size() > 0) {
                            if (ConfigUtil.getInstance().isDebug()) {
                                ToastHelper.showShortText("加载广告:" + JSON.toJSONString(sceneAdvertisePrepare.adList));
                            }
                            AdvertiseManager.preloadAdContent(sceneAdvertisePrepare.adList, finalSceneId, sceneAdvertisePrepare.contentUrl);
                        }
                    }
                }

                @Override
                public void onResponse(int i, Response_40037 local) {
                    AdPlacementDispatcher.dispatchPlacement(this, i, local);
                }
            });
        }
    }

    //卸载广告
    private void unloadAd(JSONObject jsonDate) {
        String positionId = "";
        try {
            // optString yields an empty string for a missing adId, and a null json throws and is
            // logged. In both cases nothing is released.
            positionId = jsonDate.optString("adId");
        } catch (Throwable e) {
            LogUtils.logError(e);
        }
        if (!TextUtils.isEmpty(positionId)) {
            AdPreloadManager.releaseAds(positionId);
        }
    }

    private void destroyWebView() {
        if (binding != null && binding.webview != null) {
            // Detaches the JS bridge listener and the download listener before destroying the view
            // after a renderer loss.
            binding.webview.setCdJsBridgeListener(null);
            binding.webview.setDownloadListener(null);
            binding.webview.destroy();
        }
    }
}
