/*
 * Turns HTML or plain strings into styled text for TextViews. The link path runs through
 * buildLinkText, which converts line breaks to <br>, parses the HTML and swaps each URLSpan for an
 * UrlClickSpan, adding color and underline spans if asked. The set* wrappers also replace smileys
 * and choose a movement method so that taps reach those spans. A second group finds runs of digits
 * with a regex and gives them a relative or absolute size and a color. Every method is static and
 * keeps no state.
 */
package com.tormelin.commonlib.view;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.R;
import com.tormelin.commonlib.smiley.Smileyhelper;
import com.tormelin.commonlib.utils.LogUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.tormelin.commonlib.view.CustomMovementMethod;
public class SpanTextHelper {
    /**
     * 将html文本中的超链接设置为可点击
     */
    public static void setLinkText(Context context, TextView linkTextView, String content, UrlClickSpan.OnLinkClickListener listener, int clickForgroundColor, boolean needUnderline) {
        // A null context or view, or null or empty content, leaves the TextView untouched.
        if (context == null || linkTextView == null || TextUtils.isEmpty(content)) {
            return;
        }
        SpannableStringBuilder ssb = buildLinkText(context, content, listener, clickForgroundColor, needUnderline);
        linkTextView.setText(ssb);
        // Without a movement method the TextView does not pass touches to ClickableSpans, so
        // UrlClickSpan.onClick would never run.
        linkTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static SpannableStringBuilder buildLinkText(Context context, String content, UrlClickSpan.OnLinkClickListener listener, int clickForgroundColor, boolean needUnderline) {
        Spanned s = null;
        SpannableStringBuilder ssb = null;
        try {
            // Real newlines and the literal escape sequences all become <br>, because
            // Html.fromHtml treats raw line breaks as plain whitespace. The "\\r\\n" pair is
            // replaced before "\\n" so that it becomes a single break; in the other order a
            // literal "\r" would be left in front of the <br>.
            content = content.replace("\n", "<br>");
            content = content.replace("\\r\\n", "<br>");
            content = content.replace("\\n", "<br>");
        } catch (Throwable throwable) {
            LogUtils.error(throwable);
        }
        // Returns null when the context is null or the content is empty, so callers must handle a
        // null builder.
        if (context != null && !TextUtils.isEmpty(content)) {
            s = Html.fromHtml(content, null, null);
            // 构造Spannable
            ssb = new SpannableStringBuilder(s);
            int len = s.length();
            // 取出所有的URLSpan
            URLSpan[] urlSpans = s.getSpans(0, len, URLSpan.class);

            for (URLSpan urlSpan : urlSpans) {
                // 链接所在的范围
                int linkStart = s.getSpanStart(urlSpan);
                int linkEnd = s.getSpanEnd(urlSpan);
                // The range is handed to the span so that its onClick knows which characters to
                // tint.
                UrlClickSpan urlClickSpan = new UrlClickSpan(context, urlSpan.getURL(), needUnderline);
                urlClickSpan.setHighlightRange(linkStart, linkEnd);
                urlClickSpan.setListener(listener);
                // Removing the parsed URLSpan leaves the UrlClickSpan as the only clickable span
                // on the link.
                ssb.removeSpan(urlSpan);
                ssb.setSpan(urlClickSpan, linkStart, linkEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // A color of 0 adds no ForegroundColorSpan, so the link keeps the paint's link
                // color set in UrlClickSpan.updateDrawState.
                if (clickForgroundColor != 0) {
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(clickForgroundColor);
                    ssb.setSpan(colorSpan, linkStart, linkEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (needUnderline) {
                    UnderlineSpan underlineSpan = new UnderlineSpan();
                    ssb.setSpan(underlineSpan, linkStart, linkEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return ssb;
    }

    /**
     * @param context
     * @param tv
     * @param linkForgroundColor 超链接文字颜色
     */
    public static void setLinkTextColor(Context context, TextView tv, String content, UrlClickSpan.OnLinkClickListener listener, int linkForgroundColor) {
        // This wrapper always requests an underline.
        setLinkText(context, tv, content, listener, linkForgroundColor, true);
    }

    /**
     * link color depends on textview > textcolorlink.
     *
     * @param context
     * @param tv
     * @param content
     * @param listener
     */
    public static void setDefaultLinkText(Context context, TextView tv, String content, UrlClickSpan.OnLinkClickListener listener) {
        // Passes flagged = 1, so the link movement method is installed and links can be tapped.
        setSmileyLinkText(context, tv, content, listener, 1);
    }

    /**
     * link color depends on textview > textcolorlink.
     *
     * @param context
     * @param tv
     * @param content
     * @param listener
     * @param flagged  be set to link movement method when it bigger than 0
     */
    public static void setSmileyLinkText(Context context, TextView tv, String content, UrlClickSpan.OnLinkClickListener listener, int flagged) {
        if (context == null || tv == null || TextUtils.isEmpty(content)) {
            return;
        }
        SpannableStringBuilder ssb = buildDefaultLinkText(context, content, listener);
        // Smiley replacement runs after the link spans are built, on the builder that already
        // carries them.
        tv.setText(Smileyhelper.getInstance().replaceSmiley(ssb));
        if (flagged > 0)
            tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static SpannableStringBuilder buildDefaultLinkText(Context context, String content, UrlClickSpan.OnLinkClickListener listener) {
        // Passes color 0, so link color comes from the TextView's link color.
        return buildColoredLinkText(context, content, listener, 0);
    }

    public static SpannableStringBuilder buildColoredLinkText(Context context, String content, UrlClickSpan.OnLinkClickListener listener, int clickForgroundColor) {
        // Every builder that goes through here requests an underline.
        return buildLinkText(context, content, listener, clickForgroundColor, true);
    }

    /**
     * @param context
     * @param tv
     * @param content
     * @param listener
     * @param flagged             be set to link movement method when it bigger than 0
     * @param linkForgroundColor
     * @param linkMovementMethod
     */
    public static void setLinkTextWithMovement(Context context, TextView tv, String content, UrlClickSpan.OnLinkClickListener listener, int flagged, int linkForgroundColor, CustomMovementMethod.MovementCallback linkMovementMethod) {
        if (context == null || tv == null || TextUtils.isEmpty(content)) {
            return;
        }
        SpannableStringBuilder ssb = buildColoredLinkText(context, content, listener, linkForgroundColor);
        tv.setText(Smileyhelper.getInstance().replaceSmiley(ssb));
        // A flagged value of 0 or less leaves the current movement method in place: links are
        // drawn, but taps are not routed to them.
        if (flagged > 0) {
            // A non-null callback is wrapped in a new CustomMovementMethod; otherwise the shared
            // LinkMovementMethod instance is used.
            if (null != linkMovementMethod)
                tv.setMovementMethod(new CustomMovementMethod(linkMovementMethod));
            else
                tv.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public static void setLinkTextFlagged(Context context, TextView tv, String content, UrlClickSpan.OnLinkClickListener listener, int flagged, int linkForgroundColor) {
        // With a null callback, the standard LinkMovementMethod is used whenever flagged > 0.
        setLinkTextWithMovement(context, tv, content, listener, flagged, linkForgroundColor, null);
    }

    public static SpannableString applyNumberMainColor(Context context, CharSequence source) {
        // The color is read through AppEnv.appContext, not the passed context; the passed context
        // is only checked for null further down.
        int mainColor = AppEnv.appContext.getResources().getColor(R.color.main_color);
        return applyNumberColor(context, source, mainColor);
    }

    public static SpannableString applyNumberProportion(Context context, CharSequence source, float proportion) {
        // A color of 0 means only the size is changed.
        return applyNumberRelativeStyle(context, source, proportion, 0);
    }

    public static SpannableString applyNumberColor(Context context, CharSequence source, int color) {
        // A size of 0 means only the color is changed.
        return applyNumberRelativeStyle(context, source, 0f, color);
    }

    /**
     * 将字串里面的数字用指定的倍率和颜色 显示
     *
     * @param size  倍率  如果是 0   不进行倍率处理
     * @param color 颜色 如果是 0  颜色就不处理
     */
    public static SpannableString applyNumberRelativeStyle(Context context, CharSequence source, float size, int color) {
        if (context == null || TextUtils.isEmpty(source)) {
            // Returns null for a null context or an empty source, not an unstyled string.
            return null;
        }
        SpannableString spannableString = new SpannableString(source);
        // Matches an optional minus sign followed by digits. For "Save 25% on -3 items" the
        // matches are "25" and "-3"; a decimal point splits a number, so "1.5" gives "1" and "5"
        // separately.
        Pattern pattern = Pattern.compile("-?\\d+");
        Matcher matcher = pattern.matcher(source);
        while (matcher.find()) {
            // Any size of 0 or below is skipped. RelativeSizeSpan multiplies the text size, so 1.5
            // draws the digits 50% larger.
            if (size > 0) {
                spannableString.setSpan(new RelativeSizeSpan(size), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (color != 0) {
                spannableString.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    /**
     * 将字串里面的数字用指定的绝对大小和颜色 显示
     *
     * @param size  绝对大小  如果是 0   不进行大小处理, 单位是px
     * @param color 颜色 如果是 0  颜色就不处理
     */
    public static SpannableString applyNumberAbsoluteStyle(Context context, CharSequence source, int size, int color) {
        if (context == null || TextUtils.isEmpty(source)) {
            // Same null contract as applyNumberRelativeStyle.
            return null;
        }
        SpannableString spannableString = new SpannableString(source);
        Pattern pattern = Pattern.compile("-?\\d+");
        Matcher matcher = pattern.matcher(source);
        while (matcher.find()) {
            if (size > 0) {
                // The size is in pixels, so 36 draws the digits at 36px whatever the TextView's
                // own text size is.
                spannableString.setSpan(new AbsoluteSizeSpan(size), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (color != 0) {
                spannableString.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }
}
