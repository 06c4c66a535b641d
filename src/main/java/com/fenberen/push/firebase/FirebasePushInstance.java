package com.fenberen.push.firebase;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.fenberen.push.base.BasePushInstance;
import com.fenberen.push.base.PushManager;

/**
 * The push instance for Firebase Cloud Messaging, made at start through its route
 * (ApplicationReader.initPushSdks). It sets itself on PushManager, which keeps the token that
 * FirebasePushService is given on it and re-sends it with this instance's type.
 */
@Route(path = "/cd_push_firebase/init")
public class FirebasePushInstance extends BasePushInstance implements IProvider {
    /** The token type sent with an FCM token (41003 tokentype). */
    public static final int PUSH_TYPE_FCM = 1;

    @Override
    public void init(Context context) {
        PushManager.getInstance().setPushInstance(this);
    }

    @Override
    public int getPushType() {
        return PUSH_TYPE_FCM;
    }
}
