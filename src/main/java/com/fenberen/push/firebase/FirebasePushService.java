package com.fenberen.push.firebase;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.fenberen.push.base.PushManager;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Firebase Cloud Messaging's service for this app (declared in the manifest): the token FCM issues
 * is reported to the server (41003), and each message's data (a PushMessage as JSON keys) is handed
 * to PushManager's listener.
 */
public class FirebasePushService extends FirebaseMessagingService {

    @Override
    public void onNewToken(@NonNull String token) {
        PushManager.getInstance().registerToken(token, FirebasePushInstance.PUSH_TYPE_FCM);
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        PushManager.getInstance().postReceivedPushMessage(JSON.toJSONString(message.getData()));
    }
}
