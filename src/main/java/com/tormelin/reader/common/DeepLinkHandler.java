/*
 * Turns incoming links from a caller, from a URI kept in AppSettings or from the clipboard into
 * actions on a BaseActivity, and reports each opening to the server. resolveLink first hands the
 * string to executeLink, which passes it to the activity's executeNdAction. If that declines, the
 * string is parsed as a Uri for dispatchUri, which opens or shelves a book from an openwith path
 * or runs an ndactionstr query parameter. handleLaunchIntent drives startup: it resets
 * AppLinkHelper's handled flags, schedules a clipboard check 500 ms later, then consumes any
 * stored URI. Those shared flags order the sources, so a clipboard link runs only while no other
 * link is marked handled.
 */
package com.tormelin.reader.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.fenberen.pay.base.R;
import com.tormelin.advertise.AdSdkType;
import com.tormelin.beandata.Response_1202;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.bookread.lib.util.StringUtils;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.common.ConfigManager;
import com.tormelin.commonlib.analytics.AnalyticsManager;
import com.tormelin.commonlib.common.BaseActivity;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.common.AppCommonUtils;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.ndaction.NdActionHelper.NdAction;
import com.tormelin.commonlib.net.NetCodes;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.commonlib.utils.AppSettings;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.net.JsonResolver;
import com.tormelin.reader.ApplicationReader;
import com.tormelin.reader.activity.MainActivity;
import com.tormelin.reader.changelanguage.LanguageHelper;
import com.tormelin.reader.ndaction.ReadOnLineNdAction;
import com.tormelin.reader.viewmodel.BookShelfViewModel;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 深度链接处理：负责从 Intent/URL/剪切板中解析链接、执行跳转、加书/开书等。
 */
public class DeepLinkHandler {

    /**
     * 执行链接，交由 BaseActivity 处理。
     *
     * @return true 表示已处理
     */
    public static boolean executeLink(BaseActivity context, String link) {
        // A gone activity gives false without running anything; resolveLink still tries the Uri
        // route with the same activity.
        if (AppCommonUtils.isActivityGone(context)) {
            return false;
        }
        if (!TextUtils.isEmpty(link)) {
            // The activity decides whether it recognises the string, and its boolean answer is the
            // result; an empty link gives false.
            return context.executeNdAction(link);
        }
        return false;
    }

    /**
     * 执行跳转，直接执行失败时按 Uri 解析处理。
     */
    public static final LinkResolveResult resolveLink(BaseActivity context, String link, String source,
                                                boolean fromBackground, boolean isFirst) {
        // bookId is filled only on the Uri route below, not when executeLink succeeds directly.
        LinkResolveResult result = new LinkResolveResult();

        result.handled = executeLink(context, link);
        if (!result.handled) {
            Uri uri = null;
            try {
                // A parse failure is logged and leaves uri null, which skips dispatch and keeps
                // handled false.
                uri = Uri.parse(link);
            } catch (Throwable e) {
                LogUtils.error(e);
            }
            // A throw during dispatch or id extraction is logged; handled is set only after both
            // finish, so it then stays false.
            try {
                if (null != uri && dispatchUri(context, uri, source, fromBackground, isFirst)) {
                    // The id comes from the raw link after dispatch accepts it; for example, a Uri
                    // with path /openwith and query bookid=42 gives 42.
                    result.bookId = getBookIdFromLink(link);
                    result.handled = true;
                }
            } catch (Throwable e) {
                LogUtils.error(e);
            }
        }

        return result;
    }

    /**
     * 根据链接打开或把 bookId 加入书架
     */
    public static void openOrAddBook(final BaseActivity context, String bookId, final boolean needOpen, String linksdk) {
        // needOpen runs a ReadOnLineNdAction built from bookId and linksdk; otherwise the book is
        // only added to the shelf by a forced network pull, without opening it.
        if (needOpen) {
            String ndaction = ReadOnLineNdAction.create(bookId, linksdk);
            context.executeNdAction(ndaction);
        } else {
            ServerRequestParams p = new ServerRequestParams();
            p.putParam("BookId", bookId);
            final String url = p.buildActionUrl(NetCodes.ADD_BOOK_TO_SHELF);

            HttpHelper.Companion.createHelper().newBuilder()
                    .setDataClass(Void.class)
                    .setUrl(url)
                    .setTag(NetCodes.ADD_BOOK_TO_SHELF)
                    .setForcePull(true)
                    .setCallback(new HttpCallback<BaseData<Void>>() {
                        @Override
                        public void onPulled(@Nullable BaseData<Void> ndData) {
                            // Only a success status logs the event and, when the caller is
                            // MainActivity, asks its BookShelfViewModel to sync so the new book
                            // shows.
                            if (ndData.StatusCode == BaseData.SUCCESS_CODE) {
                                AnalyticsManager.getInstance().logEvent("AddToBookshelf");
                                // 刷新书架
                                if (context instanceof MainActivity) {
                                    ((MainActivity) context).getViewModel(BookShelfViewModel.class).syncShelf();
                                }
                            }
                        }

                        @Override
                        public void onError(int errCode, @Nullable Throwable err) {
                            // Any request error shows the no-network toast, whatever errCode is.
                            ToastHelper.showShortText(ResourceUtils.getString(R.string.no_net_toast));
                        }
                    }).get();
        }
    }

    /**
     * Startup entry point: background launches dispatch the stored URI and may fall back to
     * requestNdConfig, while foreground launches dispatch it and then call
     * AppLinkHelper.handleLaunch.
     */
    public static void handleLaunchIntent(BaseActivity act, boolean isBackground, boolean isFirst) {
        // Only a foreground launch resets the ndaction flag, so a value already set stays in force
        // for the clipboard check after a background launch.
        if (!isBackground) {
            AppLinkHelper.setNdActionHandled(false);
        }
        AppLinkHelper.setClipboardHandled(false);

        // The weak reference lets the delayed runnable reach the activity without keeping it
        // alive; handleClipboardNdAction re-checks it for null or destruction.
        WeakReference<BaseActivity> wrAct = new WeakReference<>(act);
        // 延迟500ms再检查剪切板
        if (ConfigManager.getInstance().getConfig().pasteboardEnable) {
            // The config flag is read again when the runnable fires, so turning it off within the
            // 500 ms stops the check; a handled clipboard link sets both flags.
            ApplicationReader.initHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    boolean clipboardHandled = ConfigManager.getInstance().getConfig().pasteboardEnable && handleClipboardNdAction(wrAct, isBackground);
                    if (clipboardHandled) {
                        AppLinkHelper.setNdActionHandled(true);
                        AppLinkHelper.setClipboardHandled(true);
                    }
                }
            }, 500);
        }

        // Here the stored URI is dispatched as coming from background; if nothing handled it and
        // the activity is not a TextViewerActivity, requestNdConfig is asked instead, and the
        // foreground steps are skipped.
        if (isBackground) {
            boolean storedUriHandled = handleStoredUri(wrAct, true, isFirst);
            if (!storedUriHandled && !(act instanceof TextViewerActivity)) {
                AppLinkHelper.requestNdConfig(wrAct, false, true);
            }
            return;
        }

        // Marking the flag before handleLaunch also stops the delayed clipboard check from
        // executing its action.
        if (handleStoredUri(wrAct, false, isFirst)) {
            AppLinkHelper.setNdActionHandled(true);
        }

        AppLinkHelper.handleLaunch(act, isFirst);
    }

    // --- Internal helpers ---

    private static boolean handleStoredUri(WeakReference<BaseActivity> wrAct, boolean fg, boolean isFirst) {
        boolean ndHandled = false;
        try {
            // The stored URI is cleared before dispatch, so it is consumed once even when dispatch
            // fails or throws.
            String mawUri = AppSettings.getInstance().getStoredUri();
            if (!StringUtils.isBlank(mawUri)) {
                AppSettings.getInstance().setStoredUri("");

                Uri uri = null;
                try {
                    // A parse failure leaves uri null, which skips both dispatch and the report.
                    uri = Uri.parse(mawUri);
                } catch (Throwable e) {
                    String err = e.getMessage();
                }
                if (null != uri) {
                    ndHandled = dispatchUri(wrAct.get(), uri, "intent", fg, isFirst);

                    // The report uses sdk NONE, which reportOpenStats sends as code -1, together
                    // with whether dispatch handled the link.
                    reportOpen(getBookIdFromLink(mawUri), mawUri, AdSdkType.NONE.ordinal(), false, false, 0, ndHandled);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ndHandled;
    }

    /**
     * 从链接中获取 bookId，支持 ndaction 协议与网页链接。
     *
     * @return 解析得到的 bookId，无法解析时可能为空
     */
    public static String getBookIdFromLink(String url) {
        // Blank input gives an empty string; an ndaction: string's bookid parameter is tried
        // first, and a blank result falls back to reading the string as a Uri.
        if (StringUtils.isBlank(url)) {
            return "";
        }

        String bookId = "";

        if (url.startsWith("ndaction:")) {
            NdAction na = null;
            try {
                na = NdAction.parse(url);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (null != na) {
                bookId = na.getParameter("bookid");
            }
        }


        // getBookIdFromUri may call back here for an ndactionstr value, one level for each nested
        // link.
        if (StringUtils.isBlank(bookId)) {
            try {
                return getBookIdFromUri(Uri.parse(url));
            } catch (Exception e) {
                LogUtils.error(e);
                return "";
            }
        }
        return bookId;
    }

    /**
     * 从 Uri 的 query 参数或 ndactionstr 中获取 bookId。
     */
    public static String getBookIdFromUri(Uri uri) {
        String bookId = "";
        // Both the absolute and the relative openwith path are accepted.
        if ("/openwith".equals(uri.getPath()) || "openwith".equals(uri.getPath())) {
            bookId = uri.getQueryParameter("bookid");
        }

        if (TextUtils.isEmpty(bookId)) {
            // For an opaque Uri such as an ndaction: string, getQueryParameter throws, and this
            // catch logs it and keeps the current bookId.
            try {
                String ndActionSTR = uri.getQueryParameter("ndactionstr");
                if (!StringUtils.isBlank(ndActionSTR)) {
                    bookId = getBookIdFromLink(ndActionSTR);
                }

            } catch (Exception e) {
                LogUtils.error(e);
            }
        }

        // The result can be null when the openwith path has no bookid and no ndactionstr is
        // present.
        return bookId;
    }

    /**
     * Reads the first clipboard item and runs it only if it is ndaction: text, the activity is
     * alive and no other link is marked handled; returns whether the activity accepted it.
     */
    private static boolean handleClipboardNdAction(WeakReference<BaseActivity> wrAct, boolean isBackground) {
        try {
            Context context = ApplicationReader.appContext;
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData cd = cm.getPrimaryClip();
            String text = "";
            if (null != cd && cd.getItemCount() > 0) {
                ClipData.Item item = cd.getItemAt(0);
                if (null != item && null != item.getText()) {
                    text = item.getText().toString();
                }
            }

            // Non-matching text returns before the clipboard is cleared, so unrelated clipboard
            // contents are left in place.
            if (TextUtils.isEmpty(text) || !text.startsWith("ndaction:") ||
                    wrAct.get() == null || wrAct.get().isDestroyed()) {
                return false;
            }

            String bookId = "";
            boolean result = false;
            NdAction na = NdAction.parse(text);
            // When another link was already handled, the action is not run, but the clipboard is
            // still cleared and the open reported with result false.
            if (null != na && !AppLinkHelper.getNdActionHandled()) {
                bookId = na.getParameter("bookid");
                if (!StringUtils.isBlank(bookId)) {
                    LanguageHelper.checkBookLanguage(bookId, isBackground);
                }

                result = wrAct.get().executeNdAction(text);
            }

            // 处理后清空剪切板
            cm.setPrimaryClip(ClipData.newPlainText(null, ""));

            // Clipboard reports use sdk CLIPBOARD, which reportOpenStats sends as code 14.
            reportOpen(bookId, text, AdSdkType.CLIPBOARD.ordinal(), false, false, 0, result);
            return result;
        } catch (Throwable e) {
            LogUtils.error(e);
        }
        return false;
    }

    private static boolean dispatchUri(BaseActivity act, Uri uri, String source, boolean fromBackground, boolean isFirst) {
        // An openwith Uri with a bookid is opened or shelved; only opening returns here, and
        // shelving falls through so an ndactionstr in the same Uri can still run.
        if ("/openwith".equals(uri.getPath()) || "openwith".equals(uri.getPath())) {
            String bookid = uri.getQueryParameter("bookid");
            String needOpen = uri.getQueryParameter("needOpen");
            if (!StringUtils.isBlank(bookid)) {
                // needOpen must be exactly "1"; any other value, or none, only adds the book to
                // the shelf.
                boolean isNeedOpen = "1".equals(needOpen);
                openOrAddBook(act, bookid, isNeedOpen, source);

                if (isNeedOpen) {
                    // The book language is switched only on a first, foreground launch.
                    if (isFirst && !fromBackground) {
                        LanguageHelper.switchBookLanguage(bookid);
                    }
                    return true;
                }
            }
        }

        String ndActionSTR = uri.getQueryParameter("ndactionstr");
        // This branch needs a live activity; the source is attached as linksdk before the rebuilt
        // action string runs.
        if (!TextUtils.isEmpty(ndActionSTR) && act != null && !act.isFinishing()) {
            NdAction ndAction = NdAction.parse(ndActionSTR);
            if (null != ndAction) {
                ndAction.putParam("linksdk", source);
                String bookId = ndAction.getParameter("bookid");
                if (!StringUtils.isBlank(bookId) && isFirst && !fromBackground) {
                    LanguageHelper.switchBookLanguage(bookId);
                }
                return act.executeNdAction(ndAction.build());
            }

        }

        // Reached when neither branch ran an action or the activity was finishing.
        return false;
    }

    /**
     * Builds the 1029 action url from sdk, bookid and flag parameters and posts the raw link lks
     * as Content through JsonResolver, with no callback.
     */
    public static void reportOpenStats(String bookId, String lks, int sdk, boolean isFireBase, boolean isFbDeferred, float duration, boolean ndActionHandled, Response_1202 resp1202) {
        ServerRequestParams p = new ServerRequestParams();
        // sdk is compared with AdSdkType ordinals; values that match no branch, including NONE,
        // stay -1, and CLIPBOARD.ordinal() becomes 14.
        int sdkCode = -1;
        if (sdk == AdSdkType.FACEBOOK.ordinal()) {
            sdkCode = 0;
        } else if (sdk == AdSdkType.ADMOB.ordinal()) {
            sdkCode = 1;
        } else if (sdk == AdSdkType.APPSFLYER.ordinal()) {
            sdkCode = 2;
        } else if (sdk == AdSdkType.HUAWEI.ordinal()) {
            sdkCode = 5;
        } else if (sdk == AdSdkType.KOCHAVA.ordinal()) {
            sdkCode = 7;
        } else if (sdk == AdSdkType.GOOGLE.ordinal()) {
            sdkCode = 12;
        } else if (sdk == AdSdkType.CLIPBOARD.ordinal()) {
            sdkCode = 14;
        } else if (sdk == AdSdkType.CHANGDU.ordinal()) {
            sdkCode = 17;

            // Only the CHANGDU branch adds the two default-link fields, and only when resp1202 is
            // given; reportOpen passes null.
            if (null != resp1202) {
                p.putParam("DefaultDLType", resp1202.Type);
                p.putParam("DefaultDLLinkType", resp1202.linkType);
            }
        } else if (sdk == AdSdkType.NONE.ordinal()) {

        }

        p.putParam("sdk", sdkCode);
        // A handled report with a book id is dropped once pending is set; any handled report sets
        // pending below, with or without a book id.
        if (!StringUtils.isBlank(bookId)) {
            if (AppLinkHelper.pending && ndActionHandled) {
                return;
            }
            p.putParam("bookid", bookId);
        }
        if (ndActionHandled) {
            AppLinkHelper.pending = true;
        }
        // Booleans go out as 1 or 0; Duration is sent as the float itself.
        p.putParam("isfirebase", isFireBase ? 1 : 0);
        p.putParam("IsFbDeferred", isFbDeferred ? 1 : 0);
        p.putParam("Duration", duration);
        p.putParam("IsOpen", ndActionHandled ? 1 : 0);
        final String url = p.buildActionUrl(1029);

        HashMap<String, Object> param = new HashMap<>();
        param.put("Content", lks);

        HttpHelper.Companion.createHelper().newBuilder()
                .setDataClass(Void.class)
                .setUrl(url)
                .setTag(1029)
                .setParams(param)
                .setResolver(JsonResolver.class)
                .post();
    }

    /**
     * Shorter form without a 1202 response, used by the stored-URI and clipboard paths.
     */
    public static void reportOpen(String bookId, String lks, int sdk, boolean isFireBase, boolean isFbDeferred, float duration, boolean ndActionHandled) {
        reportOpenStats(bookId, lks, sdk, isFireBase, isFbDeferred, duration, ndActionHandled, null);
    }
}
