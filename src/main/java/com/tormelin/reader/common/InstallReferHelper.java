/*
 * Pairs two asynchronous events: the install referrer lookup started by requestInstallRefer and
 * the handler registered by registerHandle. Each completion path sets resultReady and calls
 * deliverPending. deliverPending invokes the handler once both are present, then clears the stored
 * response, link data and handler. For Google referrers, the referrer text is first sent to the
 * server (action 1029), and the parsed response becomes the delivered result; failures deliver a
 * null response.
 */
package com.tormelin.reader.common;

import androidx.annotation.Nullable;

import com.fenberen.pay.base.R;
import com.tormelin.advertise.AdSdkType;
import com.tormelin.analytics.AnalyticsCallback;
import com.tormelin.analytics.AppLinkData2;
import com.tormelin.beandata.Response_1029;
import com.tormelin.commonlib.analytics.AnalyticsManager;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.commonlib.utils.AppSettings;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.extend.data.MultipartBuilder;
import com.tormelin.net.JsonResolver;

import java.net.URLEncoder;

public class InstallReferHelper {
    /**
     * True once the lookup has finished, with or without a response; requestInstallRefer resets
     * it.
     */
    private static boolean resultReady = false;
    private static Response_1029 pendingResponse;
    private static AppLinkData2 pendingLinkData;

    /**
     * The registered handler, held until a result is ready, then called once and dropped.
     */
    private static ReferCallback pendingHandle;

    public interface ReferCallback {
        void onReferResult(@Nullable Response_1029 ndData, AppLinkData2 appLinkData);
    }

    private static void requestReferContent(AppLinkData2 appLinkData) {
        // A null link means there is nothing to look up, so it is marked ready without calling the
        // handler here.
        if (appLinkData == null) {
            resultReady = true;
            return;
        }
        // Only Google referrers trigger the server request; the body carries sdk=11 and the
        // URL-encoded referrer in the "content" part.
        if (appLinkData.sdkType == AdSdkType.GOOGLE.ordinal()) {
            ServerRequestParams params = new ServerRequestParams();
            params.putParam("sdk", 11);
            byte[] multipart = null;
            try {
                multipart = MultipartBuilder.build(new MultipartBuilder.MultipartPart("content", URLEncoder.encode(appLinkData.referrer)));
            } catch (Exception e) {
               // If the body cannot be built, a null response is delivered so the handler is not
               // left waiting.
               LogUtils.printException(e);
               pendingResponse = null;
               resultReady = true;
               deliverPending();
               return;
            }
            String url = params.buildActionUrl(1029);
            HttpHelper.Companion.createHelper().newBuilder()
                    .setDataClass(Response_1029.class)
                    .setTag(1029)
                    .setUrl(url)
                    .setBody(multipart)
                    .setResolver(JsonResolver.class)
                    .setCallback(new HttpCallback<Response_1029>() {
                        @Override
                        public void onPulled(Response_1029 ndData) {
                            pendingResponse = ndData;
                            resultReady = true;
                            deliverPending();
                        }

                        @Override
                        public void onError(int errorCode, @Nullable Throwable e) {
                            // A network failure shows the no-network toast and still delivers a
                            // null response.
                            ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
                            pendingResponse = null;
                            resultReady = true;
                            deliverPending();
                        }
                    }).postByteArray();
        }
    }

    /**
     * The handler and a ready result must both exist; otherwise nothing happens, and whichever of
     * the two arrives later triggers delivery. Clearing afterwards prevents a second delivery.
     */
    private static void deliverPending() {
        if (resultReady && pendingHandle != null) {
            pendingHandle.onReferResult(pendingResponse, pendingLinkData);
            pendingResponse = null;
            pendingLinkData = null;
            pendingHandle = null;
        }
    }

    public static void registerHandle(ReferCallback handle) {
        pendingHandle = handle;
        deliverPending();
    }

    /**
     * When the referrer was already received or skipped, the lookup ends at once with no stored
     * response, so a handler registered later receives null data.
     */
    public static void requestInstallRefer() {
        resultReady = false;
        if (AppSettings.getInstance().isInstallReferReceived()) {
            resultReady = true;
            return;
        }
        if (AppSettings.getInstance().isInstallReferSkipped()) {
            resultReady = true;
            return;
        }
        AnalyticsManager.getInstance().requestInstallRefer(new AnalyticsCallback() {
            @Override
            public void onResult(AppLinkData2 appLinkData) {
                if (appLinkData == null) {
                    resultReady = true;
                    deliverPending();
                    return;
                }
                // Marked as received before the server request, so a later launch skips the lookup
                // even if that request fails.
                AppSettings.getInstance().markInstallReferReceived();
                pendingLinkData = appLinkData;
                requestReferContent(appLinkData);
            }
        });
    }
}
