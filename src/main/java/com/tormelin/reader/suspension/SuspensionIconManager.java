/*
 * Manages one process-wide floating icon placed at the bottom right of an activity's content
 * FrameLayout. attach registers SuspensionReceiver and adds the icon once. setActivityInfo stores
 * the image and action URLs and refreshes it. The icon is visible only when shouldShow is true and
 * both URLs are non-empty. Peek and retract broadcasts slide it half its width to the right or
 * back to zero. A tap on the slid icon retracts it, and a tap on the fully shown icon runs the
 * action on a MainActivity host. removeIconView detaches the view and unregisters the receiver, so
 * the next attach builds a fresh one.
 */
package com.tormelin.reader.suspension;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tormelin.beandata.user.UserInfoData;
import com.tormelin.commonlib.common.AppCommonUtils;
import com.tormelin.commonlib.ndaction.NdActionHelper;
import com.tormelin.commonlib.user.UserManager;
import com.tormelin.commonlib.utils.ImageUrlUtils;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.commonlib.utils.ClickUtils;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.reader.ApplicationReader;
import com.tormelin.reader.activity.MainActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Map;

import app.image.ImageLoader;
import com.tormelin.reader.glideimageload.GlideLoader;
import com.tormelin.commonlib.common.ActivityUtils;
public class SuspensionIconManager {

    private String activityImg;
    private String activityUrl;
    private String trackPosition;
    private ImageView iconView;
    private SuspensionClickListener clickListener;
    private SuspensionReceiver suspensionReceiver = new SuspensionReceiver();
    /**
     * Remembered so that a later addIconView or refreshIcon applies the last requested visibility.
     */
    private boolean shouldShow = true;
    private int currentIndex;

    private SuspensionIconManager() {
    }

    private static class SingletonHolder {
        static SuspensionIconManager INSTANCE = new SuspensionIconManager();
    }

    public static SuspensionIconManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Teen mode overrides any request and hides the icon.
     */
    public void setSuspensionVisible(boolean isVisible) {

        UserInfoData userInfoData = UserManager.getInstance().getUserInfo();
        if (userInfoData != null && userInfoData.isEnableTeenMode()) {
            isVisible = false;
        }

        shouldShow = isVisible;
        if (iconView != null) {
            iconView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Builds the icon with an 85dp width and a 70dp bottom margin. adjustViewBounds lets the
     * wrapped height follow the image's aspect ratio.
     */
    private void addIconView(Activity act, ViewGroup viewGroup) {
        ImageView tempView = new ImageView(act);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        params.bottomMargin = DensityUtils.dp2px(70);
        params.width = DensityUtils.dp2px(85);
        tempView.setScaleType(ImageView.ScaleType.FIT_XY);
        tempView.setLayoutParams(params);
        tempView.setAdjustViewBounds(true);
        String originUrl = ImageUrlUtils.getImageUrl(activityImg);
        GlideLoader.getInstance().pullForImageView(originUrl, tempView);
        boolean showView = (!TextUtils.isEmpty(originUrl) && !TextUtils.isEmpty(activityUrl));
        tempView.setVisibility((shouldShow && showView) ? View.VISIBLE : View.GONE);
        viewGroup.addView(tempView);
        iconView = tempView;
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A fully shown icon runs its action. A slid icon is first brought back by the
                // tap, so it takes two taps to open from the peeked state.
                if (isIconShown()) {
                    if (iconView == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    Activity activity = ActivityUtils.getActivity(iconView.getContext());
                    // Only MainActivity hosts run the action. Taps on other hosts do nothing
                    // beyond tracking.
                    if (activity instanceof MainActivity) {
                        trackAndExecuteAction((MainActivity) activity, activityUrl);
                    }
                } else {
                    retractIcon();
                }
                // The click is tracked on every path, including the early return above.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Does nothing before attach. The stored values are applied later when addIconView builds the
     * view.
     */
    private void refreshIcon() {
        if (iconView != null) {
            String originUrl = ImageUrlUtils.getImageUrl(activityImg);
            GlideLoader.getInstance().pullForImageView(originUrl, iconView);
            boolean showView = (!TextUtils.isEmpty(originUrl) && !TextUtils.isEmpty(activityUrl));
            iconView.setVisibility((shouldShow && showView) ? View.VISIBLE : View.GONE);
            if (showView) {
                ClickUtils.postDelayed(10001, 1500);
            }
        }
    }


    /**
     * Adds the host's track source to the action's TrackPosition JSON and then executes it. A
     * failure inside the try is logged, and the action still runs with its original parameters.
     */
    private void trackAndExecuteAction(MainActivity activity, String originAction) {
        if (AppCommonUtils.isActivityGone(activity)) {
            return;
        }
        NdActionHelper.NdAction action = NdActionHelper.NdAction.parse(originAction);
        String position = action.getTrackPosition();
        Map map = com.alibaba.fastjson.JSON.parseObject(position, Map.class);
        try {
            map.put("source", activity.getTrackSource());
            action.putParam("TrackPosition", com.alibaba.fastjson.JSON.toJSONString(map));
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        activity.executeNdAction(action.build());
    }

    /**
     * unregisterReceiver throws if the receiver is not registered. That case is caught here along
     * with any view error.
     */
    public void removeIconView() {
        try {
            if (iconView != null && iconView.getParent() != null) {
                ((ViewGroup) iconView.getParent()).removeView(iconView);
            }
            // Clearing the field lets the next attach create and add a new view.
            iconView = null;
            ApplicationReader.appContext.unregisterReceiver(suspensionReceiver);
        } catch (Throwable e) {
            LogUtils.logException(e);
        }
    }


    /**
     * 将图标向右移出一半宽度
     */
    public void peekIcon() {
        if (iconView != null) {
            int viewWidth = iconView.getMeasuredWidth();
            float transX = iconView.getTranslationX();
            // Runs only once the view is measured and still unmoved. For example, a width of 240px
            // animates translationX from 0 to 120 over 200ms.
            if (viewWidth > 0&&transX==0) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(iconView, "translationX", transX, transX + viewWidth / 2f);
                animator.setDuration(200);
                animator.start();
            }
        }
    }

    /**
     * Does nothing unless the content root is a FrameLayout. While an icon exists, attaching to
     * another activity adds nothing until removeIconView runs.
     */
    public void attach(Activity act) {
        View view = act.findViewById(android.R.id.content);
        if (view instanceof ViewGroup) {
            if (view instanceof FrameLayout) {
                ApplicationReader.appContext.registerReceiver(suspensionReceiver, new IntentFilter(SuspensionReceiver.ACTION));
                if (iconView == null) {
                    addIconView(act, (ViewGroup) view);
                }
            }
        }
    }

    /**
     * "Shown" means attached and not slid, whatever the view's visibility.
     */
    public boolean isIconShown() {
        return iconView != null && iconView.getTranslationX() == 0;
    }


    /**
     * Stores all four values first, then applies the image and URL visibility straight away if a
     * view exists.
     */
    public void setActivityInfo(String url, String imgUrl, int currentIndex, String trackPosition) {
        this.currentIndex = currentIndex;
        activityUrl = url;
        activityImg = imgUrl;
        this.trackPosition = trackPosition;
        refreshIcon();
    }

    public void retractIcon() {
        if (iconView != null) {
            int viewWidth = iconView.getMeasuredWidth();
            float transX = iconView.getTranslationX();
            // Animates only when the icon is measured and currently slid right, bringing it back
            // to 0 in 200ms.
            if (viewWidth > 0 && transX > 0) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(iconView, "translationX", transX, 0);
                animator.setDuration(200);
                animator.start();
            }
        }
    }

    public void setClickListener(SuspensionClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface SuspensionClickListener {
        void onIconClick(String trackPosition);
    }

}
