/*
 * Fills a subscription terms panel. The constructor caches the panel root and its four text views,
 * and bindAgreements must be called afterwards to populate them. When the use_google boolean
 * resource is false, the whole panel is hidden and nothing else is bound. Otherwise the service
 * text is rendered as styled HTML whose links go to ActionDispatcher, and three underlined labels
 * each open a web page whose URL carries the product id and mt=4.
 */
package com.tormelin.reader.pay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.tormelin.commonlib.common.ActivityWrapper;
import com.tormelin.commonlib.common.AppConfig;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.ndaction.ActionDispatcher;
import com.tormelin.commonlib.view.SpanTextHelper;
import com.tormelin.commonlib.view.UrlClickSpan;
import com.tormelin.reader.utils.HtmlUtils;
import com.tormelin.reader.webview.WebViewLauncher;
import com.jr.cdxs.ptreader.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import com.tormelin.commonlib.common.ActivityUtils;
public class PolicyPanel {
    private TextView policy1View;
    private TextView policy2View;
    private TextView policy3View;
    private final TextView serviceContentView;
    /**
     * Root view passed to the constructor; its visibility shows or hides the whole panel.
     */
    private View layoutView;

    public PolicyPanel(View view) {
        policy1View = (TextView) view.findViewById(R.id.policy1);
        policy2View = (TextView) view.findViewById(R.id.policy2);
        policy3View = (TextView) view.findViewById(R.id.policy3);
        serviceContentView = (TextView) view.findViewById(R.id.service_content_tv);

        layoutView = view;
    }

    public void bindAgreements(final Context context) {
        boolean isGoogleVersion = ResourceUtils.getBoolean(com.fenberen.pay.base.R.bool.use_google);
        layoutView.setVisibility(isGoogleVersion ? View.VISIBLE : View.GONE);
        if (isGoogleVersion) {
            // Bold tags become dark grey font tags, then any run of two or more <br> tags, with
            // whitespace between them, collapses to one; for example "a<br><br> <br>b" becomes
            // "a<br>b".
            String content = HtmlUtils.formatContent(context.getString(com.fenberen.pay.base.R.string.subscription_services_content))
                    .replace("<b>", "<font color='#333333'>").replace("</b>", "</font>")
                    .replaceAll("(<[b|B][r|R]>\\s*){2,}", "<br>");
            SpanTextHelper.setLinkTextColor(context, serviceContentView, content, new UrlClickSpan.OnLinkClickListener() {
                @Override
                public void onLinkClick(String url, View widget) {
                    // Dispatching needs an Activity; if the context resolves to none, the link tap
                    // is ignored.
                    Activity activity = ActivityUtils.getActivity(context);
                    if (activity != null) {
                        ActionDispatcher.with(new ActivityWrapper(activity)).execute(url);
                    }
                }
            }, Color.parseColor("#ff2122"));

            // OR-ing in the underline flag keeps any paint flags already set on the labels.
            policy1View.setPaintFlags(policy1View.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            policy2View.setPaintFlags(policy2View.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            policy3View.setPaintFlags(policy3View.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            policy1View.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Each label builds its URL by appending the product id and mt=4 as query
                    // parameters; here the base is AppConfig.userProtocolUrl, while the other two
                    // labels read their base from string resources.
                    String url = AppConfig.userProtocolUrl + "?client_proid=" + AppConfig.productId + "&mt=4";
                    WebViewLauncher.open(v.getContext(), url);
                    // Click tracking for analytics runs after the page is opened.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            policy2View.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    String url = ResourceUtils.getString(com.fenberen.pay.base.R.string.privacy_url) + "?client_proid=" + AppConfig.productId + "&mt=4";
                    WebViewLauncher.open(v.getContext(), url);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            policy3View.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    String url = ResourceUtils.getString(com.fenberen.pay.base.R.string.auto_tip_agreement) + "?client_proid=" + AppConfig.productId + "&mt=4";
                    WebViewLauncher.open(v.getContext(), url);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}
