/*
 * Shows a tooltip-style popup about a VIP-to-SVIP upgrade: the months gained, the end dates of
 * both memberships, their day counts and a quoted range, with the numbers coloured through HTML
 * spans. The constructor fills every text, then measures the content at 70% of screen width to
 * learn its height and sets that width. showAt uses the stored height to place the popup just
 * above an anchor view. Tapping anywhere on the content dismisses it.
 */
package com.tormelin.reader.pop;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenberen.pay.base.R;
import com.tormelin.beandata.vip.Response_10301;
import com.tormelin.commonlib.common.AbsPopupWindow;
import com.tormelin.commonlib.common.BaseDialog;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.utils.DateUtil;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.commonlib.utils.StringUtil;
import com.tormelin.reader.utils.HtmlColorHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class VipUpInfoPopup extends BaseDialog<VipUpInfoPopup.VipUpInfoHolder> {
    /**
     * Both sizes are computed in the constructor and read by showAt for placement.
     */
    int contentWidth;
    int contentHeight;

    public VipUpInfoPopup(Activity activity, Response_10301.VipUpSvip vipUpInfo) {
        super(activity);

        VipUpInfoHolder holder = getViewHolder();

        // 上n月
        holder.upMonthText.setText(Html.fromHtml(StringUtil.format(ResourceUtils.getString(R.string.Svip_tab_info_13), HtmlColorHelper.applyColor(String.valueOf(vipUpInfo.vipUpMonth), "#d27900"))));

        // An end date counts as present when its string is non-empty; a null or empty string hides
        // that line.
        boolean validVip = !TextUtils.isEmpty(vipUpInfo.vipEndTime);
        holder.vipValidText.setVisibility(validVip ? View.VISIBLE : View.GONE);
        holder.vipValidText.setText(StringUtil.format(ResourceUtils.getString(R.string.Svip_tab_info_11), DateUtil.formatDate(vipUpInfo.vipEndTime)));

        boolean validSvip = !TextUtils.isEmpty(vipUpInfo.svipEndTime);
        holder.svipValidText.setVisibility(validSvip ? View.VISIBLE : View.GONE);
        holder.svipValidText.setText(StringUtil.format(ResourceUtils.getString(R.string.Svip_tab_info_11), DateUtil.formatDate(vipUpInfo.svipEndTime)));

        holder.vipEndDayText.setText(Html.fromHtml(StringUtil.format(ResourceUtils.getString(R.string.Svip_tab_info_12), HtmlColorHelper.applyColor(String.valueOf(vipUpInfo.vipEndDay), "#d27900"))));
        holder.svipEndDayText.setText(Html.fromHtml(StringUtil.format(ResourceUtils.getString(R.string.Svip_tab_info_12), HtmlColorHelper.applyColor(String.valueOf(vipUpInfo.svipEndDay), "#d27900"))));

        // Joins the two day counts with a hyphen, so 30 and 90 give "30-90". The range is coloured
        // and then placed in the Svip_tab_info_10 template together with the coloured month count.
        String vipQuotationText = HtmlColorHelper.applyColor(vipUpInfo.vipEndDay + "-" + vipUpInfo.svipEndDay, "#d27900");
        holder.quotationText.setText(Html.fromHtml(StringUtil.format(ResourceUtils.getString(R.string.Svip_tab_info_10), vipQuotationText, HtmlColorHelper.applyColor(String.valueOf(vipUpInfo.vipUpMonth), "#d27900"))));

        final View contentView = getContentView();
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        contentWidth = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.7f);
        // Width is exact, and a height spec of 0 is UNSPECIFIED mode, so the measured height is
        // the layout's natural height at that width. It is taken here because showAt needs it
        // before the popup is laid out.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(contentWidth, View.MeasureSpec.EXACTLY), 0);
        contentHeight = contentView.getMeasuredHeight();

        setWidth(contentWidth);
    }

    public void showAt(View parent) {
        Activity activity = findActivity(context);
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // Nothing is shown when no Activity is found or it is finishing or destroyed, because a
        // window cannot be attached to such an activity.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // x is 15% of screen width, which centres the 70%-wide popup. y places the popup's bottom
        // 11 dp above the anchor's top. For example, an anchor at y 1200, content height 300 and
        // 11 dp = 33 px give y 867.
        this.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.15f), location[1] - contentHeight - DensityUtils.dpToPx(11.0f));
    }

    @Override
    protected VipUpInfoHolder createViewHolder() {
        return new VipUpInfoHolder();
    }

    @Override
    protected View createContentView(Context context) {
        return LayoutInflater.from(context).inflate(com.jr.cdxs.ptreader.R.layout.popup_vip_up_info, null, false);
    }

    /**
     * Looks up the six text views by id; the constructor fills them right after the base class
     * binds the view.
     */
    public static final class VipUpInfoHolder implements AbsPopupWindow.ViewHolder {
        TextView upMonthText;
        TextView vipValidText;
        TextView svipValidText;
        TextView svipEndDayText;
        TextView vipEndDayText;
        TextView quotationText;

        @Override
        public void bindView(View root) {
            upMonthText = root.findViewById(com.jr.cdxs.ptreader.R.id.up_month);
            vipValidText = root.findViewById(com.jr.cdxs.ptreader.R.id.vip_valid);
            svipValidText = root.findViewById(com.jr.cdxs.ptreader.R.id.svip_valid);
            svipEndDayText = root.findViewById(com.jr.cdxs.ptreader.R.id.end_day_svip);
            vipEndDayText = root.findViewById(com.jr.cdxs.ptreader.R.id.end_day_vip);
            quotationText = root.findViewById(com.jr.cdxs.ptreader.R.id.quotation_vip);
        }
    }
}
