/*
 * A bound service whose Messenger handles each message from the browser process on the main looper
 * and dispatches it by what. The branches run actions, start Facebook sign-in, track the resumed
 * page, preload or release ads and refresh user info. Answers go to the message's replyTo through
 * send, which drops them when there is none. resumedActHash links messages 7 and 8 to the default
 * tag of message 3. Actions and sign-in run with the top activity, or with this service when no
 * activity is on top.
 */
package com.tormelin.reader.webview;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;

import com.tormelin.advertise.AdvertiseManager;
import com.tormelin.advertise.app.AdPlacementDispatcher;
import com.tormelin.advertise.app.AdPrepareHelper;
import com.tormelin.advertise.app.AdPreloadManager;
import com.tormelin.advertise.app.AdShowState;
import com.tormelin.beandata.shelf.Response_40037;
import com.tormelin.common.ActivityTracker;
import com.tormelin.commonlib.ndaction.ActionDispatcher;
import com.tormelin.commonlib.ndaction.ActionNames;
import com.tormelin.commonlib.ndaction.NdActionHelper;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.share.SocialAuthListener;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

import shareapi.ShareApiFactory;

/**
 * The app side of the browser screen (BrowserActivity binds it): runs what its page asks for and
 * answers on the message's replyTo. Messages: 3 runs the action "ndaction" (tagged with the page's
 * "act_hash_code"), its handler messages go back to the page; 5 signs in with Facebook for the
 * "login_json" request and answers 6 (the request's "jsfunctionname", "uid|token"); 7 / 8 the page
 * was resumed / paused ("act_hash"); 17 preloads the ads of "scene_id"; 18 releases ad "ad_id";
 * 20 the page of a check-in card or recharge closed: the user info is refreshed.
 */
public class ProcessCommunicationService extends Service {

    /**
     * Platform code passed to getPlatformInfo for the Facebook sign-in.
     */
    private static final int PLATFORM_FACEBOOK = 901;

    /** Hash of the browser page on screen, 0 when none. */
    private int resumedActHash;

    /**
     * The handler sits on the main looper, so each message, and the action it starts, is handled
     * on the main thread.
     */
    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            handle(msg);
        }
    });

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets the same binder, so all bound pages share one handler and one
        // resumedActHash.
        return messenger.getBinder();
    }

    void handle(Message msg) {
        Bundle data = msg.getData();
        switch (msg.what) {
            case 3:
                // With no act_hash_code in the message, the hash of the last resumed page is used.
                // If that is 0, the link goes untagged.
                runAction(data.getString("ndaction"), data.getInt(AdShowState.KEY_ACT_HASH_CODE, resumedActHash), msg.replyTo);
                break;
            case 5:
                authorizeFacebook(data.getString("login_json"), msg.replyTo);
                break;
            case 7:
                // A resume overwrites the hash. A pause clears it only when it matches, so after
                // resume A, resume B, pause A the hash stays B.
                resumedActHash = data.getInt("act_hash");
                break;
            case 8:
                if (resumedActHash == data.getInt("act_hash")) {
                    resumedActHash = 0;
                }
                break;
            case 17:
                // A missing scene_id reads as -1, which preloadScene ignores.
                preloadScene(data.getInt("scene_id", -1));
                break;
            case 18: {
                String adId = data.getString("ad_id");
                if (!TextUtils.isEmpty(adId)) {
                    AdPreloadManager.releaseAds(adId);
                }
                break;
            }
            case 20:
                // Runs the refreshUserInfo action with an empty parameter; no reply is sent.
                ActionDispatcher.with(host()).execute(NdActionHelper.ActionBuilder.build(ActionNames.refreshUserInfo, ""));
                break;
            default:
                break;
        }
    }

    /** The activity actions run with: the one on top, else this service. */
    private Object host() {
        // Returned as Object because either an activity or the service can serve as host.
        Activity top = ActivityTracker.getInstance().getTopActivity();
        return top != null ? top : this;
    }

    private void runAction(String link, int actHash, Messenger replyTo) {
        if (TextUtils.isEmpty(link)) {
            return;
        }
        // Appends the page hash as the act_hash_code parameter; 0 leaves the link as it is.
        if (actHash != 0) {
            link = NdActionHelper.addPara(link, AdShowState.KEY_ACT_HASH_CODE, actHash);
        }
        // ReplyHandler forwards each message the action sends to its handler back to the page's
        // replyTo.
        ActionDispatcher.with(host()).execute(null, link, null, new ReplyHandler(replyTo));
    }

    private void authorizeFacebook(String loginJson, final Messenger replyTo) {
        final JSONObject json;
        try {
            // A null login_json parses as an empty object, which gives an empty jsfunctionname.
            // Malformed JSON is logged and nothing is answered.
            json = new JSONObject(loginJson == null ? "{}" : loginJson);
        } catch (Exception e) {
            LogUtils.logError(e);
            return;
        }
        Object host = host();
        // When only the service is available as host, sign-in is not started and the page gets no
        // answer.
        if (!(host instanceof Activity)) {
            return;
        }
        ShareApiFactory.getInstance((Activity) host).getPlatformInfo((Activity) host, PLATFORM_FACEBOOK, new SocialAuthListener() {
            @Override
            public void onComplete(int platform, int action, Map<String, String> res) {
                // The token is read from accessToken, falling back to access_token.
                String accessToken = res.get("accessToken");
                if (TextUtils.isEmpty(accessToken)) {
                    accessToken = res.get("access_token");
                }
                Message message = Message.obtain(null, 6);
                Bundle bundle = new Bundle();
                bundle.putString("js_name", json.optString("jsfunctionname", ""));
                // For example, uid 123 and token abc give "123|abc", the form message 6 splits on
                // '|'.
                bundle.putString("js_para", res.get("uid") + "|" + accessToken);
                message.setData(bundle);
                send(replyTo, message);
            }

            @Override
            public void onError(int platform, int action, Throwable t) {
                // Errors are only logged and a cancel does nothing, so the page gets no reply in
                // either case.
                LogUtils.logError(t);
            }

            @Override
            public void onCancel(int platform, int action) {
            }
        });
    }

    private void preloadScene(final int sceneId) {
        if (sceneId == -1) {
            return;
        }
        AdPrepareHelper.prepareAd(sceneId, new AdPrepareHelper.PrepareCallback() {
            @Override
            public void onPrepared(AdPrepareHelper.PrepareResult result) {
                // Content is preloaded only when the result has a non-empty ad list; contentUrl
                // goes along with it.
                if (result != null) {
                    List<AdvertiseManager.AdvertiseItem> items = result.adList;
                    if (items != null && !items.isEmpty()) {
                        AdvertiseManager.preloadAdContent(items, sceneId, result.contentUrl);
                    }
                }
            }

            @Override
            public void onResponse(int showPlace, Response_40037 response) {
                AdPlacementDispatcher.dispatchPlacement(this, showPlace, response);
            }
        });
    }

    /**
     * Static so ReplyHandler can use it. A null target drops the message, and any Throwable from
     * send, such as a RemoteException when the other side is gone, is logged rather than thrown.
     */
    static void send(Messenger to, Message message) {
        if (to == null) {
            return;
        }
        try {
            to.send(message);
        } catch (Throwable e) {
            LogUtils.printException(e);
        }
    }

    /** Passes what an action tells its handler on to the page. */
    static class ReplyHandler extends WebViewActionHandler {
        /**
         * May be null; send then drops every message.
         */
        private final Messenger replyTo;

        ReplyHandler(Messenger replyTo) {
            this.replyTo = replyTo;
        }

        @Override
        public void handleMessage(Message msg) {
            // Sends a copy made by Message.obtain rather than the message it received.
            send(replyTo, Message.obtain(msg));
        }
    }
}
