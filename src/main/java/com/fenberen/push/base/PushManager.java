/*
 * Singleton that reports the push token to the server and passes incoming push payloads to one
 * listener. A push wrapper (BasePushInstance) is plugged in with setPushInstance. registerToken
 * reports a new token and then stores it on that wrapper. reUploadToken later resends the
 * wrapper's token with its push type. Both go through realReportToken, which builds a request for
 * action 41003 and sends it. Raw strings given to postReceivedPushMessage are parsed as JSON into
 * PushMessage and handed to the registered listener.
 */
package com.fenberen.push.base;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.commonlib.utils.ConfigUtil;
import com.tormelin.commonlib.utils.DebugLogUtils;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.extend.HttpHelper;
import com.tormelin.net.JsonResolver;

public class PushManager {

    private static PushManager mPayManager;

    private static final int ACTION_ID_REGISTER_PUSH_TOKEN = 41003;

    private BasePushInstance mPushInstance;

    private OnPushMessageReceivedListener mOnPushMessageReceivedListener;

    public static PushManager getInstance() {
        if (mPayManager == null) {
            mPayManager = new PushManager();
        }
        return mPayManager;
    }

    /**
     * <p>当接受到新推送时回调</p>
     * 
     * @param msg
     */
    public void postReceivedPushMessage(String msg) {
        // Malformed JSON and exceptions thrown by the listener are both caught and only logged, so
        // a bad payload never reaches the caller.
        try {
            PushMessage pushMessage = JSON.parseObject(msg, PushMessage.class);
            
            // A null parse result is dropped, and so is any message that arrives before a listener
            // is set.
            if (this.mOnPushMessageReceivedListener != null && pushMessage != null)  {
                this.mOnPushMessageReceivedListener.onPushMessageReceived(pushMessage);
            }
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        }
    }

    /**
     * 重新上传一次用户当前的token
     */
    public void reUploadToken() {
        if (this.mPushInstance != null) {
            String token = this.mPushInstance.getToken();
            realReportToken(token, this.mPushInstance.getPushType());
        }
    }

    /**
     * The report does not need a push wrapper and runs before the token is stored; an empty token
     * is still stored but never sent.
     */
    public void registerToken(String token, int tokenType) {
        realReportToken(token, tokenType);
        if (this.mPushInstance != null) {
            this.mPushInstance.setToken(token);
        }
    }

    private void realReportToken(String token, int pushType) {
        if (ConfigUtil.getInstance().isDebug()) {
            DebugLogUtils.log("======token=" + token);
        }
        // Empty or null tokens are logged in debug builds and then skipped, with no request.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        ServerRequestParams params = new ServerRequestParams();
        // The same token value is sent under both ClientId and MacToken.
        params.putParam("ClientId", token);
        params.putParam("MacToken", token);
        params.putParam("tokentype", pushType);
        String urlString = params.buildActionUrl(ACTION_ID_REGISTER_PUSH_TOKEN);
        // No callback is attached, so the request's outcome is not observed here; force-pull is
        // set to TRUE.
        HttpHelper.Companion.createHelper().newBuilder()
                .setDataClass(Void.class)
                .setResolver(JsonResolver.class)
                .setUrl(urlString)
                .setTag(ACTION_ID_REGISTER_PUSH_TOKEN)
                .setForcePull(Boolean.TRUE)
                .get();
    }

    public void umengPushOnAppStart() {
        if (this.mPushInstance != null) {
            this.mPushInstance.umengPushOnAppStart();
        }
    }

    private PushManager() {

    }

    public void setOnPushMessageReceivedListener(OnPushMessageReceivedListener listener) {
        mOnPushMessageReceivedListener = listener;
    }

    public void setPushInstance(BasePushInstance mPushInstance) {
        this.mPushInstance = mPushInstance;
    }

    public interface OnPushMessageReceivedListener {
        void onPushMessageReceived(PushMessage data);
    }

}
