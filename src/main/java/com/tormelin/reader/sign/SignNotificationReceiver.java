/*
 * Turns the sign-in alarm broadcast into a notification. onReceive stops early when the flag is
 * off, no user is logged in, the user has already signed in, the tip is disabled, or a tip was
 * already shown today. Otherwise a pool thread reads the cached sign config from disk. It picks
 * the push content and click action, falling back to local strings and a default action. It builds
 * the notification, downloading any images on that same thread. The posting step and the last-tip
 * timestamp then run on the main handler.
 */
package com.tormelin.reader.sign;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.tormelin.analytics.TrackPositionHelper;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.sign.Response_1304;
import com.tormelin.beandata.sign.SignPushInfo;
import com.tormelin.beandata.user.UserInfoData;
import com.tormelin.bookread.lib.util.StringUtils;
import com.tormelin.common.ConfigManager;
import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.NotificationHelper;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.ndaction.NdActionHelper;
import com.tormelin.commonlib.storage.StorageUtil;
import com.tormelin.commonlib.user.UserManager;
import com.tormelin.commonlib.utils.DateUtil;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.commonlib.utils.StringUtil;
import com.tormelin.extend.HttpCacheHelper;
import com.tormelin.net.utils.ThreadPools;
import com.tormelin.reader.activity.GuideActivity;
import com.jr.cdxs.ptreader.R;

import java.util.Calendar;

import app.image.ImageLoader;
import com.tormelin.reader.glideimageload.GlideLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class SignNotificationReceiver extends BroadcastReceiver {


    /**
     * Returns null only for null pushInfo. Template 2 uses the standard title and large-icon
     * layout, and every other template value uses the custom small layout.
     */
    public Notification buildNotification(Context context, PendingIntent contentIntent, SignPushInfo pushInfo) {
        if (pushInfo == null) {
            return null;
        }
        NotificationCompat.Builder builder = NotificationHelper.createBuilder(context);
        builder.setSmallIcon(R.mipmap.icon)
                .setContentIntent(contentIntent).setTicker(pushInfo.title);

        if (pushInfo.template == 2) {
            return buildLargeIconNotification(context, builder, pushInfo);
        }

        return buildRemoteViewNotification(context, builder, pushInfo);
    }

    /**
     * Called from the pool thread in onReceive, because the image fetch returns a Bitmap directly
     * and so does its loading before returning.
     */
    public Notification buildLargeIconNotification(Context context, NotificationCompat.Builder builder, SignPushInfo pushInfo) {
        builder.setContentText(pushInfo.subTitle);
        builder.setContentTitle(pushInfo.title);
        Bitmap rightImgBitmap = null;
        if (!StringUtils.isBlank(pushInfo.rightImg)) {
            rightImgBitmap = GlideLoader.getInstance().getBitmapSync(context, pushInfo.rightImg);
        }

        // A blank URL or a failed download falls back to a bundled drawable. The cast assumes that
        // resource is a bitmap drawable.
        if (rightImgBitmap == null) {
            rightImgBitmap = ((BitmapDrawable) ResourceUtils.getDrawable(R.drawable.icon_sign_nofication_right)).getBitmap();
        }

        if (rightImgBitmap != null) {
            builder.setLargeIcon(rightImgBitmap);
        }
        return builder.build();
    }

    /**
     * Fills the custom layout with the title, the subtitle, their colors, optional right and
     * background images, and the current time.
     */
    public Notification buildRemoteViewNotification(Context context, NotificationCompat.Builder builder, SignPushInfo pushInfo) {
        String packageName = context.getPackageName();
        RemoteViews remoteViews = new RemoteViews(packageName, R.layout.notification_sign_small);
        remoteViews.setTextViewText(com.alex.max.R.id.content, pushInfo.title);
        int textColor = 0;
        // Color.parseColor throws on a null or malformed string, for example "red2". The Throwable
        // catch turns both cases into the default dark grey.
        try {
            textColor = Color.parseColor(pushInfo.titleColor);
        } catch (Throwable e) {
            textColor = Color.parseColor("#FF141414");
        }
        // The title color is reused for the app name and the time, so all three header texts
        // match.
        remoteViews.setTextColor(com.alex.max.R.id.content, textColor);
        remoteViews.setTextColor(R.id.app_name, textColor);
        remoteViews.setTextColor(com.alex.max.R.id.time, textColor);
        remoteViews.setTextViewText(R.id.sub_content, pushInfo.subTitle);
        // The subtitle color is parsed separately and falls back to a lighter grey.
        try {
            textColor = Color.parseColor(pushInfo.subTitleColor);
        } catch (Throwable e) {
            textColor = Color.parseColor("#FF555555");
        }
        remoteViews.setTextColor(R.id.sub_content, textColor);

        Bitmap rightImgBitmap = null;
        if (!StringUtils.isBlank(pushInfo.rightImg)) {
            rightImgBitmap = GlideLoader.getInstance().getBitmapSync(context, pushInfo.rightImg);
        }

        // Unlike the large-icon template, this layout has no bundled fallback image, so a missing
        // right image leaves the layout's own content.
        if ((rightImgBitmap) != null) {
            remoteViews.setImageViewBitmap(com.fenberen.pay.base.R.id.right_img_view, rightImgBitmap);
        }
        Bitmap bgBitmap = null;
        if (!StringUtils.isBlank(pushInfo.backgroundImg)) {
            bgBitmap = GlideLoader.getInstance().getBitmapSync(context, pushInfo.backgroundImg);
        }

        if (bgBitmap != null) {
            remoteViews.setImageViewBitmap(R.id.background, bgBitmap);
        }

        // The time shown is the build time, not the alarm's scheduled time.
        remoteViews.setTextViewText(com.alex.max.R.id.time, DateUtil.formatTime(Calendar.getInstance().getTime()));
        return builder.setCustomContentView(remoteViews)
                .build();
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // The cancel intent carries FLAG_OFF, and a missing extra also defaults to it, so either
        // one returns here without doing anything.
        int pushflag = intent.getIntExtra("push_sign_notification_flag", SignAlarmScheduler.FLAG_OFF);
        if (pushflag == SignAlarmScheduler.FLAG_OFF) {
            return;
        }

        UserInfoData userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo == null) {
            return;
        }

        // Users who have already signed in today get no reminder.
        if (userInfo.signIn) {
            return;
        }

        // The preference is checked again because an alarm may still fire after the tip was
        // switched off.
        if (!SignPreferences.isSignTipEnabled()) {
            return;
        }

        // Limits the reminder to one per calendar day for each user, using the timestamp that is
        // stored when a notification is posted.
        if (!SignPreferences.isDifferentDayFromLastTip(userInfo.userId)) {
            return;
        }

        // The cache read and the image downloads block, so they run on a pool thread. onReceive
        // returns before this work finishes.
        ThreadPools.getPool().execute(new Runnable() {
            @Override
            public void run() {
                Response_1304 response_1304 = null;
                // This resolves to the cached response file for request 1304, "/temp/1304.dat".
                String path = StorageUtil.getFilePath(StringUtil.format("/temp/%1$s.dat", 1304));
                BaseData bData = (BaseData) HttpCacheHelper.INSTANCE.newBuilder().setDataClass(Response_1304.class).setSyncRead(true).setFilePath(path).getCacheData();
                if (bData != null) {
                    response_1304 = (Response_1304) bData.get();
                }
                // Only an explicit signPushIsOpen of false suppresses the push. A missing cache
                // still falls through to the local fallback content.
                if (response_1304 != null && !response_1304.signPushIsOpen) {
                    return;
                }

                SignPushInfo pushInfo = response_1304 != null ? response_1304.signPushInfo : null;
                // The fallback uses template 2 and local strings, so it always takes the
                // large-icon path with the bundled image.
                if (pushInfo == null) {
                    pushInfo = new SignPushInfo();
                    pushInfo.id = 0;
                    pushInfo.template = 2;
                    pushInfo.title = ResourceUtils.getString(com.fenberen.pay.base.R.string.local_checkin_title);
                    pushInfo.subTitle = ResourceUtils.getString(com.fenberen.pay.base.R.string.local_checkin_subtitle);
                }

                String action = pushInfo.link;
                // With no server link, the configured default action is used with tracking JSON
                // appended. That JSON holds a fixed position, the module id, the template, and the
                // stored sign time as "serial".
                if (StringUtils.isBlank(action)) {
                    final String defaultAction = ConfigManager.getInstance().getConfig().localPushDefaultAction;
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("position", 40150100L);
                        jsonObject.put("moduleid", pushInfo.id);
                        jsonObject.put("type", pushInfo.template);
                        jsonObject.put("serial", SignPreferences.getSignTime());
                    } catch (JSONException e) {
                        LogUtils.logException(e);
                    }

                    action = (TrackPositionHelper.appendTrackPosition(defaultAction, jsonObject.toString()));
                }
                NdActionHelper.reportSaExpose(action);
                Intent newIntent = new Intent(context, GuideActivity.class);
                newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                newIntent.putExtra("nd_action", action);
                // Request code 0 plus FLAG_UPDATE_CURRENT means each new reminder replaces the
                // nd_action extra of the previous one.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, newIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                // pushInfo is never null here, so a notification is always built.
                Notification notification = buildNotification(context, pendingIntent, pushInfo);
                AppEnv.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The timestamp is stored before notify, so a failed notify still counts
                        // as today's tip.
                        SignPreferences.setLastSignTipTime(userInfo.userId, System.currentTimeMillis());
                        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        // 6666 equals SIGN_NOTIFICATION_ID. Cancelling first removes any earlier
                        // reminder before the new one is posted.
                        nm.cancel(6666);
                        // This assignment replaces the builder's flags: the notification dismisses
                        // on tap and alerts only once.
                        notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE | Notification.FLAG_SHOW_LIGHTS;
                        try {
                            nm.notify(6666, notification);
                        } catch (Exception e) {
                            LogUtils.logException(e);
                        }
                    }
                });
            }
        });
    }
}
