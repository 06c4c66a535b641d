/*
 * Clickable span for a single link. On a tap it tints the link range with a background span,
 * schedules a reset 500 ms later through a main-thread Handler, and then passes the URL either to
 * the listener or, if none is set, to the hosting BaseActivity's executeNdAction. Every click is
 * also reported to the Sensors Data analytics helper. SpanTextHelper creates each instance, sets
 * its highlight range and listener, and attaches it to the text.
 */
package com.tormelin.commonlib.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.R;
import com.tormelin.commonlib.common.BaseActivity;
import com.tormelin.commonlib.utils.LogUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import com.tormelin.commonlib.common.ActivityUtils;

/**
 * 匹配文中出现的超链接并点击跳转
 */
public class UrlClickSpan extends ClickableSpan {
    private TextView linkTextView;
    /**
     * Kept from the last click so that the delayed handler message can reset the background on the
     * same text; it is null until a SpannableString text has been clicked.
     */
    private SpannableString spannableText;
    /**
     * Character range set by setHighlightRange; the default 0..0 tints nothing.
     */
    private int highlightStart;
    private int highlightEnd;
    private boolean underline = true;// 是否显示下划线
    private String url;
    private OnLinkClickListener listener;
    private Context context;
    /**
     * Bound to the main looper so span changes run on the UI thread. Message 2 lays a transparent
     * background over the range; message 1 would lay a red one.
     */
    private Handler clickHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (spannableText != null) {
                switch (msg.what) {
                    case 1:
                        spannableText.setSpan(new BackgroundColorSpan(Color.RED),
                                highlightStart, highlightEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        break;
                    case 2:
                        // 恢复原来显示的颜色
                        spannableText.setSpan(new BackgroundColorSpan(Color.TRANSPARENT),
                                highlightStart, highlightEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        break;
                }
            }
        }
    };

    /**
     * Leaves underline at its default of true.
     */
    public UrlClickSpan(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    /**
     * 设置高亮的文字范围
     */
    public void setHighlightRange(int start, int end) {
        highlightStart = start;
        highlightEnd = end;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View widget) {
        // The instanceof check already rules out null.
        if (widget != null && widget instanceof TextView) {
            this.linkTextView = (TextView) widget;
            CharSequence text = linkTextView.getText();
            // Only text that is a SpannableString gets the highlight.
            if (text != null && text instanceof SpannableString) {
                spannableText = (SpannableString) text;
                spannableText.setSpan(new BackgroundColorSpan(
                                AppEnv.appContext.getResources().getColor(R.color.bg_url_click)),
                        highlightStart, highlightEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            if (clickHandler != null) {
                // The reset is posted even when no highlight was applied; in that case it does
                // nothing while spannableText is still null.
                clickHandler.sendEmptyMessageDelayed(2, 500);// 500ms后恢复原来的颜色
            }
        }

        // A listener fully replaces the default handling. Without one, the URL goes to
        // executeNdAction only when the context resolves to a BaseActivity; otherwise the click
        // does nothing beyond the highlight and tracking.
        if (listener != null) {
            listener.onLinkClick(url, widget);
        } else {
            Activity activity = ActivityUtils.getActivity(context);
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).executeNdAction(url);
            }
        }

        // 解析括号内的参数
        try {
            // For ndaction URLs, the text between the first "(" and the final character is parsed
            // as a URI. Any exception here is logged and does not stop the tracking call below.
            if (null != url && null!=widget && url.contains("ndaction")) {
                int startIndex = url.indexOf("(");
                String action = url.substring(startIndex + 1, url.length() - 1);
                Uri uri = Uri.parse(action);
                uri.getQueryParameter("actionid");
                uri.getQueryParameter("formtype");
            }
        } catch (Throwable e) {
            LogUtils.error(e);
        }
        // Runs for every click, including those whose parsing failed above.
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Uses the paint's linkColor, which the TextView fills from its link color, unless a
        // ForegroundColorSpan overrides it.
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(underline);
    }

    public String getUrl() {
        return url;
    }

    public void setListener(OnLinkClickListener listener) {
        this.listener = listener;
    }

    /**
     * The underline flag comes from SpanTextHelper's needUnderline.
     */
    public UrlClickSpan(Context context, String url, boolean needUnderLine) {
        this.context = context;
        this.url = url;
        this.underline = needUnderLine;
    }

    public interface OnLinkClickListener {
        public void onLinkClick(String url, View widget);
    }

}
