/*
 * Builds a half-screen purchase button panel from a HalfScreenModel. isDataValid decides which
 * models reach it, and initViews looks up the five text views once and makes the whole content
 * clickable. bindData then fills those views from the model's halfScreenBtn. refreshStyle redraws
 * the discount badge for day or night reading and reapplies the panel theme. A click copies the
 * style and the button's link and href into a new HalfScreenModel2 with a fresh
 * BuyManager.BuyInfo, and hands it to payParagraph.onHide when a paragraph is set.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.tormelin.beandata.response.HalfScreenBtnStyle;
import com.tormelin.beandata.response.HalfScreenModel;
import com.tormelin.bookread.R;
import com.tormelin.bookread.lib.util.StringUtils;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.bookread.text.BuyManager;
import com.tormelin.bookread.util.ReaderUtils;
import com.tormelin.commonlib.common.DrawableUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class HalfScreenButtonViewHolder extends BaseInfoPanel<HalfScreenModel>
        implements View.OnClickListener {

    TextView discountView;
    TextView originalPriceView;
    TextView chapterView;
    TextView coinView;
    TextView titleView;

    @Override
    protected boolean isDataValid(HalfScreenModel data) {
        // Only a model whose style is 6 and whose button has a non-blank title passes; a missing
        // data or halfScreenBtn is rejected before binding.
        return data != null
                && data.style == 6
                && data.data != null
                && data.data.halfScreenBtn != null
                && !StringUtils.isBlank(data.data.halfScreenBtn.title);
    }

    @Override
    protected void initViews(View content) {
        Context ctx = content.getContext();

        titleView = content.findViewById(R.id.title);
        coinView = content.findViewById(R.id.coin);
        chapterView = content.findViewById(R.id.chapter);
        originalPriceView = content.findViewById(R.id.origin);
        discountView = content.findViewById(R.id.discount);

        // The strike-through flag is set once on the view's paint, so every text later bound here
        // is drawn with a line through it.
        originalPriceView.getPaint().setStrikeThruText(true);

        // A tap anywhere on the content goes to onClick, not only on the text views.
        content.setOnClickListener(this);
    }

    @Override
    protected void bindData(View content, HalfScreenModel data) {
        if (data == null || data.data == null) {
            return;
        }

        HalfScreenBtnStyle halfScreenBtn = data.data.halfScreenBtn;
        if (halfScreenBtn == null) {
            return;
        }

        titleView.setText(halfScreenBtn.title);
        coinView.setText(halfScreenBtn.price);
        chapterView.setText(halfScreenBtn.unLockStr);

        // Each optional label is set to GONE when its text is blank, so a view reused for a model
        // without that text does not keep the previous model's value on screen.
        originalPriceView.setVisibility(
                !StringUtils.isBlank(halfScreenBtn.originalPrice) ? View.VISIBLE : View.GONE);
        if (!StringUtils.isBlank(halfScreenBtn.originalPrice)) {
            originalPriceView.setText(halfScreenBtn.originalPrice);
        }
        discountView.setVisibility(
                !StringUtils.isBlank(halfScreenBtn.discount) ? View.VISIBLE : View.GONE);
        if (!StringUtils.isBlank(halfScreenBtn.discount)) {
            discountView.setText(halfScreenBtn.discount);
        }

        // Exposure is reported on every bind that gets this far, with the same id that onClick
        // reports for the click.
        trackExposure(50500700L);
    }

    private void refreshBackground() {
        // Returns early until the stub is inflated, because contentView and discountView are only
        // usable after that.
        if (!isInflated()) return;

        Context ctx = contentView.getContext();
        // The badge gradient runs from top-left to bottom-right. The colour pair is chosen from
        // the day-mode setting at each call, so a mode switch shows on the next refreshStyle.
        GradientDrawable discountBackground = DrawableUtil.createGradientDrawable(
                ctx,
                ReadSettings.getInstance().isDayMode() ? new int[]{Color.parseColor("#ffe3b9"),
                        Color.parseColor("#ffc684")}
                        : new int[]{Color.parseColor("#b2a083"), Color.parseColor("#a9804f")},
                GradientDrawable.Orientation.TL_BR

        );
        // GradientDrawable takes an x and a y radius per corner, so the eight entries hold four
        // pairs; the 11dp value is converted to pixels first.
        int radius = ReaderUtils.dpToPxInt(11.0F);
        // 设置每个角的半径（左上、右上、右下、左下）
        float[] radii = new float[8];
        radii[0] = radius;  // 左上
        radii[1] = radius;  // 左上
        radii[2] = radius;  // 右上
        radii[3] = radius;  // 右上
        radii[4] = radius;  // 右下
        radii[5] = radius;  // 右下
        radii[6] = 0;   // 左下
        radii[7] = 0;   // 左下

        discountBackground.setCornerRadii(radii);

        discountView.setBackground(discountBackground);

        // The shared theme is applied to the whole content view after the badge is set.
        BaseInfoPanel.applyTheme(contentView);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        trackClick(50500700L);

        // Without model data nothing is handed on, but the click is still reported to the
        // analytics helper below.
        if (data != null && data.data != null) {
            HalfScreenModel2 gotoPayInfo = new HalfScreenModel2();
            gotoPayInfo.style = data.style;
            gotoPayInfo.link = data.data.halfScreenBtn.link;
            gotoPayInfo.href = data.data.halfScreenBtn.href;
            gotoPayInfo.buyInfo = new BuyManager.BuyInfo();

            if (payParagraph != null) {
                payParagraph.onHide(gotoPayInfo);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public HalfScreenButtonViewHolder(ViewStub stub) {
        super(stub);
    }

    @Override
    public void refreshStyle() {
        refreshBackground();
    }
}
