/*
 * Shows a non-cancelable sign-in reward dialog built from a Response40046: the common reward, plus
 * optional monthly-card and extended-card rewards. Both setData and onCreate call bindData, so the
 * data may arrive before or after the dialog is shown. bindData does nothing until both the data
 * and the views exist. The exit view only passes its click on to exitListener, so closing the
 * dialog is left to that listener.
 */
package com.tormelin.reader.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenberen.pay.base.R;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.taghandler.FontTagHandler;
import com.tormelin.commonlib.view.SpanTextHelper;
import com.tormelin.reader.net.json.Response40046;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SignGiftDialog extends Dialog {
    /**
     * The view fields stay null until bindViews runs from onCreate; bindData checks commonSignView
     * to tell whether this has happened.
     */
    TextView commonSignView;

    TextView signSignView;

    LinearLayout cardSignGroup;

    TextView cardExTipView;

    TextView cardExSignView;

    LinearLayout cardExSignGroup;

    private View exitView;
    private Context context;
    private Response40046 data;
    private View.OnClickListener exitListener;

    public SignGiftDialog(Context context) {
        super(context, R.style.Dialog);
        this.context = context;
    }

    /**
     * Each card section is hidden when its gift count is 0; otherwise it is filled from
     * card_sign_gift with the money and then the gift count. The common reward line is always
     * filled. Every line goes through SpanTextHelper.applyNumberProportion with a factor of 1.2f.
     */
    private void bindData() {
        if (data == null || commonSignView == null) {
            return;
        }
        if (data.monthCardExGetGift == 0) {
            cardExSignGroup.setVisibility(View.GONE);
        } else {
            cardExSignGroup.setVisibility(View.VISIBLE);
            String cardExSignTxt = ResourceUtils.formatString(R.string.card_sign_gift, data.monthCardExGetMoney, data.monthCardExGetGift);
            cardExSignView.setText(SpanTextHelper.applyNumberProportion(context, cardExSignTxt, 1.2f));
        }

        if (data.monthCardGetGift == 0) {
            cardSignGroup.setVisibility(View.GONE);
        } else {
            cardSignGroup.setVisibility(View.VISIBLE);
            String cardSignTxt = ResourceUtils.formatString(R.string.card_sign_gift, data.monthCardGetMoney, data.monthCardGetGift);
            // The monthly-card text goes into signSignView, which sits inside cardSignGroup.
            signSignView.setText(SpanTextHelper.applyNumberProportion(context, cardSignTxt, 1.2f));
        }

        String commonSignTxt = ResourceUtils.formatString(R.string.common_sign_gift, data.getGiftNum);
        commonSignView.setText(SpanTextHelper.applyNumberProportion(context, commonSignTxt, 1.2f));
    }

    private void bindViews(View view) {
        commonSignView = view.findViewById(com.jr.cdxs.ptreader.R.id.common_sign_tv);
        signSignView = view.findViewById(com.jr.cdxs.ptreader.R.id.sign_sign_tv);
        cardSignGroup = view.findViewById(com.jr.cdxs.ptreader.R.id.card_sign_group);
        cardExTipView = view.findViewById(com.jr.cdxs.ptreader.R.id.card_ex_sign_tip_tv);
        cardExSignView = view.findViewById(com.jr.cdxs.ptreader.R.id.card_ex_sign_tv);
        cardExSignGroup = view.findViewById(com.jr.cdxs.ptreader.R.id.card_ex_sign_group);

        cardExTipView.setText(Html.fromHtml(ResourceUtils.getString(R.string.card_ex_sign_tip), null, new FontTagHandler()));

        // Looked up on the dialog itself, which works because initDialog calls setContentView
        // before bindViews.
        exitView = findViewById(R.id.exit);

        exitView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (exitListener != null) {
                    exitListener.onClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setData(Response40046 data) {
        this.data = data;
        bindData();
    }

    protected void initDialog() {
        // Neither the back key nor an outside touch closes the dialog, so the exit click is the
        // only way out.
        setCancelable(false);
        View rootView = LayoutInflater.from(context).inflate(com.jr.cdxs.ptreader.R.layout.sign_dialog_layout, null);
        setContentView(rootView);
        bindViews(rootView);
        bindData();

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // The dialog is 80% of the screen width, so a 1080 px wide screen gives 864 px; the height
        // keeps the window's existing value.
        lp.width = (int) (d.widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDialog();
    }

    /**
     * Read at click time, so it may be set before or after the dialog is shown.
     */
    public void setExitListener(View.OnClickListener exitListener) {
        this.exitListener = exitListener;
    }

}
