/*
 * Shows a whole-book purchase offer: bindData fills the price, the description and, when present,
 * an original price drawn with strike-through, and reportExposure records an exposure while the
 * panel is showing. Any tap on the panel records a click and hands payParaPanel a HalfScreenModel2
 * with style 1 through onHide. refresh paints a rounded gradient and dims it in night mode.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.tormelin.beandata.response.WholeBookBuy;
import com.tormelin.bookread.R;
import com.tormelin.bookread.lib.util.StringUtils;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.bookread.util.ScreenUtils;
import com.tormelin.commonlib.common.ColorUtils;
import com.tormelin.commonlib.common.DrawableUtils;
import com.tormelin.commonlib.view.TextStyleUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class WholeBookBuyHolder extends BaseInfoPanel<WholeBookBuy> implements View.OnClickListener {
    TextView title;
    TextView coin;
    TextView origin;

    @Override
    protected void bindData(View content, WholeBookBuy data) {
        if (data == null) {
            return;
        }

        coin.setText(data.price);
        title.setText(data.description);

        // When originalPrice is empty, the view is hidden and its text is left untouched.
        boolean hasOriginPrice = !StringUtils.isEmptyText(data.originalPrice);
        origin.setVisibility(hasOriginPrice ? View.VISIBLE : View.GONE);

        if (hasOriginPrice) {
            TextStyleUtils.SpanStyle spanStyle = new TextStyleUtils.SpanStyle();
            spanStyle.strikeThrough = true;
            origin.setText(TextStyleUtils.getSpanText(data.originalPrice, spanStyle));
        }
    }

    @Override
    public void reportExposure() {
        // The superclass report runs first and unconditionally; only this panel's own exposure
        // event waits for isShowing.
        super.reportExposure();

        if (!isShowing()) {
            return;
        }

        trackExpose(50500100);
    }

    @Override
    protected void bindViews(View contentView) {
        title = (TextView) findView(R.id.title);
        coin = (TextView) findView(R.id.coin);
        origin = (TextView) findView(R.id.origin);

        contentView.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        trackClick(50500100);
        HalfScreenModel2 halfScreenModel = new HalfScreenModel2();
        // The style is always 1 for this panel; no other field of HalfScreenModel2 is set.
        halfScreenModel.style = 1;

        PayParaPanel dispatcher = this.payParaPanel;
        if (dispatcher != null) {
            dispatcher.onHide(halfScreenModel);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void refresh() {
        View contentView = rootView;

        // A null rootView means there is nothing to paint yet, so refresh returns early.
        if (contentView == null) {
            return;
        }

        Context context = contentView.getContext();
        boolean isDayMode = ReadSettings.getInstance().isDayMode();

        int startColor = Color.parseColor("#fff0db");
        int endColor = Color.parseColor("#ffe9ce");

        // Night mode keeps the same two colours but passes them through ColorUtils.applyAlpha with
        // 0.65 instead of choosing new ones.
        if (!isDayMode) {
            startColor = ColorUtils.applyAlpha(startColor, 0.65f);
            endColor = ColorUtils.applyAlpha(endColor, 0.65f);
        }

        int round = ScreenUtils.dp2pxRound(9f);

        GradientDrawable bg = DrawableUtils.getGradientDrawable(context, new int[]{startColor, endColor}, GradientDrawable.Orientation.TL_BR, 0, 0, round);
        // The gradient is set through ViewCompat on rootView, the same view held in contentView.
        ViewCompat.setBackground(rootView, bg);

        // View.setForeground exists only from API 23, so older devices get the gradient without
        // the night overlay; in day mode the foreground is cleared to null.
        if (Build.VERSION.SDK_INT >= 23) {
            contentView.setForeground(isDayMode ? null : DrawableUtils.getRoundDrawable(context, ColorUtils.applyAlpha(Color.BLACK, 0.4f), round));
        }
    }

    public WholeBookBuyHolder(ViewStub viewStub) {
        super(viewStub);
    }
}
