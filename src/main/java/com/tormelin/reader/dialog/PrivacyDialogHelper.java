/*
 * Shows the data-privacy consent dialog at most once per activity instance until the user agrees,
 * and later reports the stored choice to the server. showPrivacyDialog saves the choice in the
 * setting_dialog preferences as the string "true" or "false" under KEY_PRIVACY_DATA.
 * reportPrivacyChoice sends that pending value as action 40078 and resets it to an empty string
 * after a successful reply. Agreeing also sets KEY_AGREED_ON_DIALOG, which stops the dialog from
 * showing again; disagreeing does not.
 */
package com.tormelin.reader.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fenberen.pay.base.R;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.user.UserInfoData;
import com.tormelin.commonlib.common.AppConfig;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.commonlib.taghandler.FontTagHandler;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.reader.activity.SplashActivity;
import com.tormelin.reader.viewmodel.UserViewModel;
import com.tormelin.reader.webview.WebViewLauncher;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import com.tormelin.bookread.lib.util.MenuPrefs;

/**
 * 数据隐私同意书协议
 */
public class PrivacyDialogHelper {
    public final static String PREFS_NAME = "setting_dialog";
    public final static String KEY_AGREED_ON_DIALOG = "hasAgreePrivacyOnDialog";
    public final static String KEY_PRIVACY_DATA = "privacy_data";

    /**
     * Holds act.toString() of the activity the dialog was last built for; a later call with the
     * same string is refused.
     */
    private static String lastActivity;
    public static boolean shown;

    /**
     * Returns false and shows nothing in these cases: use_google cannot be read or is true,
     * privacy_alert_msg is empty, the user has already agreed, or this activity was already
     * handled. Otherwise it returns true, even when the dialog is not shown because the activity
     * is finishing or destroyed.
     */
    public static boolean showPrivacyDialog(final Activity act, final View.OnClickListener clickListener) {
        boolean useGoogle;
        try {
            useGoogle = ResourceUtils.getBoolean(R.bool.use_google);
        } catch (Throwable e) {
            return false;
        }

        if (useGoogle) {
            return false;
        }

        if (TextUtils.isEmpty(ResourceUtils.getString(R.string.privacy_alert_msg))) {
            return false;
        }

        SharedPreferences prefs = MenuPrefs.instance.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        final boolean hasAgreedPrivacyOnDialog = prefs.getBoolean(KEY_AGREED_ON_DIALOG, false);
        if (hasAgreedPrivacyOnDialog) {
            return false;
        }

        if (act.toString().equalsIgnoreCase(lastActivity)) {
            return false;
        }
        // Recorded before the dialog is built, so any later call for the same activity is refused
        // no matter which button is pressed.
        lastActivity = act.toString();

        final Dialog dialog = new Dialog(act, R.style.Dialog);
        dialog.setContentView(com.jr.cdxs.ptreader.R.layout.dialog_privacy_alert);

        final TextView contentView = (TextView) dialog.findViewById(com.alex.max.R.id.content);
        final TextView button1View = (TextView) dialog.findViewById(R.id.button1);
        final TextView button2View = (TextView) dialog.findViewById(R.id.button2);

        View.OnClickListener onButtonClick = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // On disagree, the listener runs before the choice is saved and the dialog
                // dismissed. On agree, the choice is saved and the dialog dismissed first, and
                // then the listener runs. The listener receives the button view, so callers can
                // check its id to learn the choice.
                switch (view.getId()) {
                    case R.id.button1:
                        if (clickListener != null) {
                            clickListener.onClick(view);
                        }
                        prefs.edit().putString(KEY_PRIVACY_DATA, "false").apply();
                        dialog.dismiss();
                        break;
                    case R.id.button2:
                        prefs.edit().putString(KEY_PRIVACY_DATA, "true").apply();
                        prefs.edit().putBoolean(KEY_AGREED_ON_DIALOG, true).apply();
                        dialog.dismiss();
                        if (clickListener != null) {
                            clickListener.onClick(view);
                        }
                        break;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        };

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        button1View.setOnClickListener(onButtonClick);
        button2View.setOnClickListener(onButtonClick);

        // The xxxx placeholder in the message is replaced with the app name before the HTML is
        // parsed. FontTagHandler reports tag clicks by id: id 1 opens privacy_url and id 2 opens
        // userProtocolUrl, each with the product id and mt=4 added as query parameters.
        contentView.setText(Html.fromHtml(act.getResources().getString(R.string.privacy_alert_msg).replace("xxxx", ResourceUtils.getString(R.string.cdxs_app_name)), null, new FontTagHandler(new FontTagHandler.OnTagClickListener() {
            @Override
            public void onTagClick(View view, int id) {
                if (id == 1) {
                    WebViewLauncher.open(view.getContext(), ResourceUtils.getString(R.string.privacy_url) + "?client_proid=" + AppConfig.productId + "&mt=4");
                } else if (id == 2) {
                    WebViewLauncher.open(view.getContext(), AppConfig.userProtocolUrl + "?client_proid=" + AppConfig.productId + "&mt=4");
                }
            }
        })));

        contentView.setFocusable(false);
        // LinkMovementMethod lets the clickable spans receive taps, and the transparent highlight
        // hides the press color on them.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setHighlightColor(act.getResources().getColor(android.R.color.transparent));

        button2View.setText(R.string.label_agree);
        button1View.setText(R.string.label_disagree);

        // Only outside touches are blocked. The back key can still cancel the dialog, and that
        // path saves no choice.
        dialog.setCanceledOnTouchOutside(false);
        if (!act.isFinishing() && !act.isDestroyed()) {
            dialog.show();
        }

        return true;
    }

    /**
     * Does nothing when no choice is pending. OperateType is 2 for a stored "true" and 1 for a
     * stored "false". UserId is added only when act is given and its UserViewModel already holds
     * user data. The pending value is cleared only after a successful reply, so a failed or
     * rejected report is sent again on the next call.
     */
    public static void reportPrivacyChoice(SplashActivity act) {
        final SharedPreferences prefs = MenuPrefs.instance.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String privacyData = prefs.getString(KEY_PRIVACY_DATA, "");

        if (TextUtils.isEmpty(privacyData)) {
            return;
        }

        boolean isAgree = Boolean.parseBoolean(privacyData);

        ServerRequestParams params = new ServerRequestParams();

        if (act != null) {
            UserViewModel viewModel = act.getViewModel(UserViewModel.class);
            UserInfoData data = viewModel.getUserLiveData().getValue();
            if (data != null) {
                params.putParam("UserId", data.userId);
            }
        }

        params.putParam("OperateType", isAgree ? 2 : 1);

        String url = params.buildActionUrl(40078);

        HttpHelper.Companion.createHelper().newBuilder().setDataClass(Void.class).setUrl(url).setTag(40078).setForcePull(true).setCallback(new HttpCallback<BaseData<Void>>() {
            @Override
            public void onPulled(@Nullable BaseData<Void> ndData) {
                if (ndData != null && ndData.StatusCode == BaseData.SUCCESS_CODE) {
                    prefs.edit().putString(KEY_PRIVACY_DATA, "").apply();
                }
            }

            @Override
            public void onError(int errorCode, @Nullable Throwable throwable) {
                ToastHelper.showShortText(ResourceUtils.getString(R.string.no_net_toast));
                StringBuilder sb = new StringBuilder();
                sb.append("model code:");
                sb.append(errorCode);
            }
        }).get();
    }

    /**
     * Shows the dialog with no listener, so pressing a button only saves the choice and closes the
     * dialog.
     */
    public static void show(final Activity act) {
        showPrivacyDialog(act, null);
    }
}
