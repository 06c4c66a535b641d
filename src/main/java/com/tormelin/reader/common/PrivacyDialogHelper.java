/*
 * Shows a modal dialog with the privacy and user agreement text, connecting its two buttons to a
 * PrivacyDialogListener and its inline tags to in-app web pages. showPrivacyDialog inflates the
 * layout and gives both buttons one click handler. It then renders the HTML string through a
 * FontTagHandler, caps the dialog height and shows the dialog only while the activity is alive.
 * Agreeing stores AGREE_COMMENT_KEY as true in the default MMKV store when MMKV is available.
 * Either choice dismisses the dialog before calling the listener, then sends a click event.
 */
package com.tormelin.reader.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormelin.analytics.TrackPositionHelper;
import com.tormelin.commonlib.ContextHolder;
import com.tormelin.commonlib.MmkvSpFactory;
import com.tormelin.commonlib.common.AppConfig;
import com.tormelin.commonlib.common.AppCommonUtils;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.taghandler.FontTagHandler;
import com.tormelin.commonlib.utils.ClickUtils;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.reader.webview.WebViewLauncher;
import com.jr.cdxs.ptreader.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 隐私政策与用户协议弹窗工具类。
 * <p>
 * 提供统一入口展示隐私弹窗，支持同意/不同意回调，自动处理 H5 链接跳转。
 */
public class PrivacyDialogHelper {

    /**
     * Key of the boolean written true on agreement; this class never writes it false.
     */
    public static final String AGREE_COMMENT_KEY = "hasAgreeCommentOnDialog";

    /**
     * 隐私弹窗同意/不同意回调。
     */
    public interface PrivacyDialogListener {
        void onDisagree();
        void onAgree();
    }

    /**
     * 展示隐私政策与用户协议弹窗。
     *
     * @param activity 当前 Activity
     * @param listener 同意/不同意回调
     */
    public static void showPrivacyDialog(final Activity activity, final PrivacyDialogListener listener) {
        View privacyContent = LayoutInflater.from(activity).inflate(R.layout.dialog_privacy_alert, null);
        final Dialog dialog = new Dialog(activity, com.fenberen.pay.base.R.style.Dialog);
        TextView contentText = (TextView) privacyContent.findViewById(com.alex.max.R.id.content);
        TextView disagreeButton = (TextView) privacyContent.findViewById(com.fenberen.pay.base.R.id.button1);
        TextView agreeButton = (TextView) privacyContent.findViewById(com.fenberen.pay.base.R.id.button2);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // ClickUtils.isValidClick with a 1000 ms window gates the handling, while the
                // Sensors auto-track call below runs whether or not it passes.
                if (ClickUtils.isValidClick(v.hashCode(), 1000)) {
                    switch (v.getId()) {
                        // button1 is bound as disagree and button2 as agree; their click events
                        // differ only in the last argument, "2" or "1".
                        case com.fenberen.pay.base.R.id.button1:
                            dialog.dismiss();
                            if (listener != null) {
                                listener.onDisagree();
                            }
                            com.tormelin.analytics.Analytics.trackClick(TrackPositionHelper.buildTypedPositionJson(60030300L, 1, "2"));
                            break;
                        case com.fenberen.pay.base.R.id.button2:
                            // The flag is written before dismissal and the callback; without MMKV
                            // nothing is stored.
                            if (MmkvSpFactory.mmkvAvailable) {
                                MmkvSpFactory.getDefaultMmkv().putBoolean(AGREE_COMMENT_KEY, true);
                            }
                            dialog.dismiss();
                            if (listener != null) {
                                listener.onAgree();
                            }
                            com.tormelin.analytics.Analytics.trackClick(TrackPositionHelper.buildTypedPositionJson(60030300L, 1, "1"));
                            break;
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        disagreeButton.setOnClickListener(clickListener);
        agreeButton.setOnClickListener(clickListener);

        // The null check keeps null away from Html.fromHtml, and the colour #4e9fff in the string
        // is replaced with #FE232A.
        String content = ContextHolder.getContext().getResources().getString(com.fenberen.pay.base.R.string.privacy_comment_content);
        if (content == null) {
            content = "";
        }
        contentText.setText(Html.fromHtml(content.replace("#4e9fff", "#FE232A"), null,
                new FontTagHandler(new FontTagHandler.OnTagClickListener() {
                    @Override
                    public void onTagClick(View v, int key) {
                        if (!ClickUtils.isValidClick(v.hashCode(), 1000)) {
                            return;
                        }
                        // Tag key 1 opens the privacy page and key 2 the user agreement, both with
                        // client_proid and mt=4 appended; other keys do nothing.
                        if (key == 1) {
                            WebViewLauncher.open(activity, ResourceUtils.getString(com.fenberen.pay.base.R.string.privacy_url) + "?client_proid=" + AppConfig.productId + "&mt=4");
                        } else if (key == 2) {
                            WebViewLauncher.open(activity, AppConfig.userProtocolUrl + "?client_proid=" + AppConfig.productId + "&mt=4");
                        }
                    }
                })));
        contentText.setFocusable(false);
        // LinkMovementMethod makes the tag spans clickable, and the transparent highlight hides
        // the press colour.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        contentText.setHighlightColor(activity.getResources().getColor(android.R.color.transparent));
        agreeButton.setText(ContextHolder.getContext().getResources().getString(com.fenberen.pay.base.R.string.label_agree));
        disagreeButton.setText(ContextHolder.getContext().getResources().getString(com.fenberen.pay.base.R.string.label_disagree));

        try {
            // The content is measured at the exact screen width; any height beyond 5/6 of the
            // screen is cut from the text view, so a 2400 px screen allows 2000, and content of
            // 2300 with 1500 px of text leaves the text 1200.
            int[] screenSize = AppCommonUtils.getRealScreenSize(activity);
            privacyContent.measure(View.MeasureSpec.makeMeasureSpec(screenSize[0], View.MeasureSpec.EXACTLY), ViewGroup.LayoutParams.WRAP_CONTENT);
            int privacyContentHeight = privacyContent.getMeasuredHeight();
            int textHeight = contentText.getMeasuredHeight();
            // 弹窗高度不超过屏幕高度的 5/6，超出部分从正文高度中扣除
            int height = privacyContentHeight - (5 * screenSize[1]) / 6;
            if (height > 0) {
                contentText.getLayoutParams().height = textHeight - height;
            }
            dialog.setContentView(privacyContent);
        } catch (Exception e) {
            LogUtils.error(e);
        }
        // Only outside touches are disabled, so the back key can still close the dialog, and that
        // path calls neither listener method.
        dialog.setCanceledOnTouchOutside(false);

        // Showing is skipped for a finishing or destroyed activity, but the exposure event below
        // is sent either way.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            dialog.show();
        }
        com.tormelin.analytics.Analytics.trackExposure(60030300L, null);
    }
}
