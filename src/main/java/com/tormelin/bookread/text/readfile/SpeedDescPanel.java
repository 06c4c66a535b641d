/*
 * Shows a VIP speed-description card bound to a SpeedDescriptionInfo, and the card only counts as
 * valid when its description is non-empty. bindData stores the info as a tag on vipText and the
 * detailed description as a tag on the tip icon. updateVipText rebuilds the text from that tag, so
 * applyTheme can swap the trailing icon for day or night without being given the data again. One
 * listener handles the whole card: the tip icon opens a TipPopup with the detailed text, and any
 * other click dispatches a type-5 half-screen model with the card's ndAction. applyTheme also
 * redraws the gradient background and the night-mode overlay.
 */
package com.tormelin.bookread.text.readfile;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.tormelin.analytics.Analytics;
import com.tormelin.beandata.response.SpeedDescriptionInfo;
import com.tormelin.bookread.R;
import com.tormelin.bookread.lib.util.StringUtils;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.bookread.util.ReaderUtils;
import com.tormelin.common.view.JustifyTextView;
import com.tormelin.commonlib.common.ColorUtil;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.common.TipPopup;
import com.tormelin.commonlib.ndaction.NdActionHelper;
import com.tormelin.commonlib.taghandler.DrawableSpan;
import com.tormelin.commonlib.view.TextStyleUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import com.tormelin.commonlib.common.ActivityUtils;
public class SpeedDescPanel extends BaseInfoPanel<SpeedDescriptionInfo> implements View.OnClickListener {

    TextView vipText;
    ImageView vipTipIcon;

    public SpeedDescPanel(ViewStub stub) {
        super(stub);
    }

    private void updateVipText() {
        // The info is read from the view tag rather than passed in, so this works from both
        // bindData and applyTheme and returns early if nothing was bound yet.
        Object obj = vipText.getTag(R.id.style_click_wrap_data);
        if (!(obj instanceof SpeedDescriptionInfo)) {
            return;
        }

        SpeedDescriptionInfo d = (SpeedDescriptionInfo) obj;
        // Without an ndAction the plain description is shown; with one, a marker is appended and
        // replaced by an arrow icon that signals the card can be clicked.
        if (d == null || StringUtils.isEmptyText(d.ndAction)) {
            vipText.setText(d.description);
        } else {
            // Two spaces separate the description from the tag that fromHtmlWithTags parses and
            // the icon span then covers.
            String content = d.description + "  <last_icon>";
            CharSequence text = TextStyleUtils.fromHtmlWithTags(panelView.getContext(), content, 0, false, false, 0, true);
            boolean b = ReadSettings.getInstance().isDayMode();
            SpannableString spannedText = new SpannableString(text);
            DrawableSpan span = new DrawableSpan(ResourceUtils.getDrawable(b ? R.drawable.icon_vip_open_go : R.drawable.icon_vip_open_go_night));
            int len = spannedText.length();
            // the icon span sits on the trailing tag text
            spannedText.setSpan(span, len - 12, len - 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            vipText.setText(spannedText);
        }
    }

    @Override
    protected void bindData(View panel, SpeedDescriptionInfo info) {
        if (info == null) {
            return;
        }

        // The tip icon shows only when there is a detailed description; its tag is set only in
        // that case, because the hidden icon cannot be clicked.
        boolean isShowVipTipIcon = !StringUtils.isEmptyText(info.speedDetailedDescription);
        vipTipIcon.setVisibility(isShowVipTipIcon ? View.VISIBLE : View.GONE);
        if (isShowVipTipIcon) {
            vipTipIcon.setTag(R.id.style_click_wrap_data, info.speedDetailedDescription);
        }

        // Must be set before updateVipText, which reads the info back from this tag.
        this.vipText.setTag(R.id.style_click_wrap_data, info);
        updateVipText();
        // An exposure is reported on every bind, even when ndAction is empty.
        NdActionHelper.reportSaExpose(info.ndAction);
    }

    @Override
    protected void initView(View view) {
        this.vipText = (TextView) findView(R.id.vip_text);
        this.vipTipIcon = (ImageView) findView(R.id.vip_tip);
        // The card and the tip icon share this listener, and onClick tells them apart by view id.
        view.setOnClickListener(this);
        this.vipTipIcon.setOnClickListener(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The tip icon opens its popup; any other id, which in practice means the card itself,
        // goes to the ndAction branch.
        int id = v.getId();
        if (id == R.id.vip_tip) {
            reportClick(50500301L);

            String explainContent = (String) v.getTag(R.id.style_click_wrap_data);
            Activity activity = ActivityUtils.getActivity(v);
            // The popup is only shown on an activity that is neither finishing nor destroyed, so a
            // late click does not try to attach a window to a dead activity.
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                boolean isDayMode = ReadSettings.getInstance().isDayMode();
                TipPopup pop = new TipPopup(activity, explainContent, isDayMode);
                // The popup is anchored to the tip icon with offsets of 0 and 20 dp.
                pop.show(v, 0, ReaderUtils.dpToPxInt(20));
            }
        } else {
            // Uses the base class's data field, not the tag; a card with no ndAction does nothing
            // on click apart from the Sensors tracking below.
            if (data != null && !StringUtils.isEmptyText(data.ndAction)) {
                Analytics.trackClick(50400000L);
                HalfScreenModel2 model = new HalfScreenModel2();
                model.ndAction = data.ndAction;
                model.type = 5;
                ReadDataDispatcher.dispatchShow(v.getContext(), model);
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void applyTheme() {
        super.applyTheme();
        View panelView = this.panelView;
        if (panelView == null) {
            return;
        }

        Context context = panelView.getContext();
        boolean isDayMode = ReadSettings.getInstance().isDayMode();

        if (vipText instanceof JustifyTextView) {
            ((JustifyTextView) vipText).setUseAlign(true);
        }

        vipTipIcon.setImageResource(isDayMode ? R.drawable.icon_vip_open_tip : R.drawable.icon_vip_open_tip_night);

        // In day mode both ends use the same translucent colour, which gives a flat fill; night
        // mode uses two opaque warm tones.
        int startColor = Color.parseColor(isDayMode ? "#a6f8eadc" : "#fff0db");
        int endColor = Color.parseColor(isDayMode ? "#a6f8eadc" : "#ffe9ce");
        int radius = ReaderUtils.dpToPxInt(9);
        final GradientDrawable gradientDrawable = DrawableUtil.createGradient(context, new int[]{startColor, endColor}, GradientDrawable.Orientation.TL_BR, 0, 0, radius);
        ViewCompat.setBackground(this.panelView, gradientDrawable);

        // Rebuilds the text so the trailing icon uses the drawable for the current mode.
        updateVipText();

        // View.setForeground needs API 23. At night the card gets a 40% black rounded overlay with
        // the same 9 dp radius, and in day mode the overlay is cleared with null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.panelView.setForeground(isDayMode ? null : DrawableUtil.createRoundRect(context, ColorUtil.withAlpha(Color.BLACK, 0.40f), radius));
        }
    }

    @Override
    protected boolean isDataValid(SpeedDescriptionInfo info) {
        // Info with an empty description counts as invalid, whatever its other fields hold.
        return info != null && !StringUtils.isEmptyText(info.description);
    }
}
