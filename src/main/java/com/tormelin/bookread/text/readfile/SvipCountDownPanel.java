/*
 * Shows an SVIP promotion card that can include a countdown. initView builds the drawables, wires
 * the click listeners and applies the theme once. bindData lets CardStyler decide whether the
 * countdown is shown, then shows the corner mark only when there is no countdown and sets the
 * titles, button and click tags. When the countdown ends, onCountDownEnd hides the corner group,
 * and refresh resumes the countdown for the current data while the card is showing. Clicks go to
 * the base holder first, and the optional delegate area also opens the rule hint.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.beandata.response.StoreSvipDto;
import com.tormelin.bookread.R;
import com.tormelin.common.CardStyler;
import com.tormelin.commonlib.common.ColorUtil;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.utils.StringUtil;
import com.tormelin.commonlib.view.CustomCountDowView;
import com.tormelin.commonlib.view.TextStyleUtils;
import com.tormelin.bookread.util.ReaderUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SvipCountDownPanel extends BasePanelHolder {
    View background, cornerGroup;
    GradientDrawable cornerDrawable;
    TextView actionButton, titleText, subTitleText, cornerText;
    ImageView hintIcon;
    View maskView;
    CustomCountDowView countDownView;

    public SvipCountDownPanel(ViewStub stub) {
        super(stub);
    }

    @Override
    public int getLeftTime() {
        // A hidden card reports 0 seconds left even if its countdown view still holds time.
        if (!isShowing()) {
            return 0;
        }

        // The countdown view's long value is narrowed to int; with no countdown view the result is
        // 0.
        return countDownView != null ? (int) countDownView.getLeftTime() : 0;
    }

    @Override
    public void onCountDownEnd(CustomCountDowView cv) {
        super.onCountDownEnd(cv);
        // Once time runs out the whole corner group goes away, including its countdown.
        cornerGroup.setVisibility(View.GONE);
    }

    @Override
    protected void bindData(View panel, StoreSvipDto info) {
        // Must run first: whether the countdown view is visible after this call decides the corner
        // text and the corner colour below.
        CardStyler.bindCountDown(info, countDownView);

        // The corner mark and the countdown never show together. With a visible countdown and a
        // corner mark of "x", the corner text is hidden but the group stays visible; with no
        // countdown and an empty mark, the group is hidden.
        boolean isShowCountDownView = countDownView.getVisibility() == View.VISIBLE;
        boolean isShowCornerView = !isShowCountDownView && !StringUtil.isEmpty(info.cornerMark);

        cornerText.setVisibility(isShowCornerView ? View.VISIBLE : View.GONE);
        if (isShowCornerView) {
            cornerText.setText(info.cornerMark);
        }

        // The group is shown if either the corner text or the countdown is visible.
        boolean isVisible = isShowCornerView || isShowCountDownView;
        cornerGroup.setVisibility(isVisible ? View.VISIBLE : View.GONE);

        titleText.setText(info.title);
        // The subtitle is parsed as HTML, and #fb606e is passed as the highlight colour for the
        // text it styles.
        CharSequence subtitle = TextStyleUtils.fromHtml(panel.getContext(), info.subTitle, Color.parseColor("#fb606e"), false, false, 0);
        // The struck-through original title is only added when it is non-empty and the base flag
        // showOriginalTitle allows it.
        if (!StringUtil.isEmpty(info.originalTitle) && showOriginalTitle) {
            TextStyleUtils.SpanStyle style = new TextStyleUtils.SpanStyle();
            style.strikeThrough = true;
            style.textColor = Color.parseColor("#77726d");
            // Scales the original title to 20/22, about 0.91 of the subtitle size, with two spaces
            // before it.
            style.textScale = (float) 20 / (float) 22;
            SpannableStringBuilder spannable = new SpannableStringBuilder(subtitle);
            spannable.append("  ");
            spannable.append(TextStyleUtils.styleText(info.originalTitle, null, style, -1));
            subtitle = spannable;
        }
        subTitleText.setText(subtitle);

        actionButton.setText(info.btnText);
        // The hint icon carries the rule text and the action button carries the whole DTO as tags.
        hintIcon.setTag(R.id.style_click_wrap_data, info.ruleText);
        actionButton.setTag(R.id.style_click_wrap_data, info);
        // The background gets the data tag only under the same flag that gave it a click listener
        // in initView.
        if (backgroundClickable) {
            background.setTag(R.id.style_click_wrap_data, info);
        }

        // Uses the lighter #fec790 when the countdown is visible, the colour the drawable was
        // created with, and #fb9937 when only the corner mark is shown.
        cornerDrawable.setColor(Color.parseColor(isShowCountDownView ? "#fec790" : "#fb9937"));
    }

    @Override
    public void refresh() {
        super.refresh();
        // The base refresh always runs, but the countdown is resumed only for a showing card that
        // has data.
        if (!isShowing()) {
            return;
        }

        StoreSvipDto svipCountDownDto = getData();
        if (svipCountDownDto == null) {
            return;
        }

        // Resumes the countdown from the current DTO, so the displayed time tracks the data rather
        // than restarting.
        CardStyler.resumeCountDown(svipCountDownDto, countDownView);
    }

    @Override
    protected void initView(View view) {
        Context context = view.getContext();

        background = view.findViewById(R.id.bg);
        background.setBackground(DrawableUtil.createGradient(context, new int[]{Color.parseColor("#ffe1c0"), Color.parseColor("#ffd9a6")}, GradientDrawable.Orientation.TL_BR, 0, 0, ReaderUtils.dpToPxInt(10)));
        maskView = view.findViewById(R.id.mask);
        maskView.setBackground(DrawableUtil.createRoundRect(view.getContext(), ColorUtil.withAlpha(Color.BLACK, 0.4f), ReaderUtils.dpToPxInt(10)));

        countDownView = (CustomCountDowView) view.findViewById(R.id.count_down);
        // Passes this holder to the countdown view together with 1000; onCountDownEnd above reacts
        // when the countdown finishes.
        countDownView.setup(1000, this);
        countDownView.setTimeBgWidth(ReaderUtils.dpToPxInt(15f));

        actionButton = (TextView) view.findViewById(R.id.action);

        titleText = (TextView) view.findViewById(R.id.title);
        subTitleText = (TextView) view.findViewById(R.id.sub_title);

        titleText.setMaxWidth(ReaderUtils.dpToPxInt(187));

        hintIcon = (ImageView) view.findViewById(R.id.hint);
        // An optional delegate view, when the layout has one, also sends clicks to onClick, which
        // opens the rule hint for it.
        View delegateClick = view.findViewById(R.id.hint_delegate_click);
        if (null != delegateClick) {
            delegateClick.setOnClickListener(this);
        }
        hintIcon.setOnClickListener(this);

        // The background is only clickable under this base flag, which bindData checks again
        // before tagging it.
        if (backgroundClickable) {
            background.setOnClickListener(this);
        }

        cornerText = (TextView) view.findViewById(R.id.corner);
        cornerGroup = view.findViewById(R.id.group_corner);

        // 角标背景图
        float cornerRadius = ReaderUtils.dpToPxInt(8);
        cornerDrawable = DrawableUtil.createCornerRect(context, Color.parseColor("#fec790"), 0, 0,
                new float[]{cornerRadius, cornerRadius, 0, 0, cornerRadius, cornerRadius, 0, 0});
        cornerGroup.setBackground(cornerDrawable);

        // The button, the hint icon and the card itself all share this holder as their click
        // listener.
        actionButton.setBackground(DrawableUtil.createRoundRect(context, Color.parseColor("#d08441"), ReaderUtils.dpToPxInt(15)));
        actionButton.setOnClickListener(this);
        hintIcon.setBackground(DrawableUtil.createCornerRect(context, Color.parseColor("#ecc597"), 0, 0,
                new float[]{0, 0, ReaderUtils.dpToPxInt(19), ReaderUtils.dpToPxInt(19), 0, 0, ReaderUtils.dpToPxInt(33), ReaderUtils.dpToPxInt(33)}));
        view.setOnClickListener(this);

        // Runs after every view field above has been assigned, since applyTheme uses cornerGroup
        // and maskView.
        refreshTheme();
    }

    @Override
    protected void applyTheme() {
        super.applyTheme();
        View panelView = this.panelView;
        if (panelView == null) {
            return;
        }

        Context context = panelView.getContext();
        boolean isDayMode = isDayMode();

        float cornerRadius = ReaderUtils.dpToPxInt(8);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // setForeground on a View needs API 23. At night a translucent dark overlay with the
            // same corner radii as cornerDrawable covers the corner group, and in day mode it is
            // cleared.
            cornerGroup.setForeground(isDayMode ? null : DrawableUtil.createCornerRect(context, Color.parseColor("#64000000"), 0, 0
                    , new float[]{cornerRadius, cornerRadius, 0, 0, cornerRadius, cornerRadius, 0, 0}));
        }

        // The mask, a 40% black rounded rectangle with the background's 10 dp radius, dims the
        // whole card only at night.
        maskView.setVisibility(isDayMode ? View.GONE : View.VISIBLE);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The base holder handles the click first; only the delegate area gets extra handling
        // here, opening the rule hint anchored to the hint icon.
        super.onClick(v);
        if (v.getId() == R.id.hint_delegate_click && hintIcon != null) {
            showRuleHint(hintIcon);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
