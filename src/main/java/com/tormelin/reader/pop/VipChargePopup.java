/*
 * Shows a dialog where the user picks a VIP or SVIP charge tier from a Response_10301 and a
 * payment channel, then passes the choice to an OnPayClickListener. The constructor fills the
 * ViewHolder, wires the click handlers and calls selectTab. selectTab is the place that swaps the
 * tier list, selects its first tier and recomputes which panels and buttons are visible or
 * enabled. The use_google resource flag splits the behaviour: with it the WeChat/Alipay row is
 * hidden; without it the bottom notes are hidden and the open button ignores the server's buy
 * flags. The listener and track path are set through setters after construction and are read only
 * when clicks arrive.
 */
package com.tormelin.reader.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.fenberen.pay.base.R;
import com.tormelin.analytics.Analytics;
import com.tormelin.beandata.user.VipData;
import com.tormelin.beandata.vip.Response_10301;
import com.tormelin.commonlib.common.ActivityHost;
import com.tormelin.commonlib.common.AppConfig;
import com.tormelin.commonlib.common.BaseDialog2;
import com.tormelin.commonlib.common.BaseDialog2.DialogContentHolder;
import com.tormelin.commonlib.common.ColorUtil;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.ndaction.ActionDispatcher;
import com.tormelin.commonlib.utils.ClickUtils;
import com.tormelin.commonlib.utils.PayTypeUtil;
import com.tormelin.commonlib.utils.StringUtil;
import com.tormelin.commonlib.view.DrawableTextView;
import com.tormelin.commonlib.view.ExpandableHeightListView;
import com.tormelin.commonlib.view.ViewHelper;
import com.tormelin.reader.adapter.VipChargeAdapter;
import com.tormelin.reader.utils.HtmlColorHelper;
import com.tormelin.reader.webview.WebViewLauncher;

import java.util.Arrays;
import java.util.List;

import reader.changdu.com.reader.databinding.LayoutChangXiangVipCahrgeBinding;

public class VipChargePopup extends BaseDialog2<VipChargePopup.ViewHolder> {

    private final int normalType = 3;
    private final int svipType = 14;
    /**
     * Payment channel code sent to the listener. It starts at PayTypeUtil's default; 14 maps to
     * the WeChat view and 3 to the Alipay view, both here in the constructor and in the open
     * button handler.
     */
    int payType;

    private Response_10301 response;

    public VipChargePopup(final ActivityHost host, Response_10301 response, VipData vipData, int initSelectPosition) {
        super(host.getActivity());
        payType = PayTypeUtil.getDefaultPayType();
        final Activity activity = host.getActivity();
        this.response = response;


        chargeAdapter = new VipChargeAdapter(activity);
        ViewHolder holder = getHolder();
        holder.itemList.setAdapter(chargeAdapter);

        // The full item list is loaded here, but selectTab below replaces it with vipItems,
        // upVipItems or getItems(), depending on the tab and mode.
        chargeAdapter.setData(response.getItems());

        holder.vipTab.setText(response.vipTitle);
        holder.svipTab.setText(response.svipTitle);

        // The resource text carries a %d slot, which is switched to %s so the month count can be
        // inserted as an HTML-coloured string; 0 is used when vipUpSvipInfo is missing.
        String text = ResourceUtils.getString(R.string.Svip_tab_info_9).replace("%d", "%s");
        String s = StringUtil.format(text, HtmlColorHelper.applyColor(
                String.valueOf(response.vipUpSvipInfo == null ? 0 : response.vipUpSvipInfo.vipUpMonth),
                "#d27900"));
        holder.vipUpInfoView.setText(Html.fromHtml(s));

        // Only the choice of tab view is clamped, while the raw value goes to selectTab as its
        // mode: 0 picks the VIP tab and 1 the SVIP tab. A value of 2 also lands on the SVIP tab,
        // since min(2, 1) = 1, but passes 2, which is the value selectTab needs before it shows
        // upgrade tiers.
        int tabIndex = Math.max(0,Math.min(initSelectPosition, holder.tabViews.length - 1));//0-1之间
        selectTab(holder.tabViews[tabIndex],initSelectPosition);

        View.OnClickListener tabClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tab's index in tabViews (0 for VIP, 1 for SVIP) is both the tracking offset
                // and the mode passed to selectTab, so a tab click never passes 2. trackPath is a
                // long, so the sum is numeric: with trackPath 500 and the SVIP tab, 500 + 1 + 1
                // tracks 502.
                List<View> list = Arrays.asList(getHolder().tabViews);
                int index = list.indexOf(v);
                Analytics.trackClick(trackPath + index + 1);
                selectTab(v,index);
            }
        };
        for (View tabView : holder.tabViews) {
            tabView.setOnClickListener(tabClickListener);
        }

        // 选中充值档位
        holder.itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // selectOnly keeps a single tier selected, and notifyDataSetChanged redraws the
                // rows so the highlight moves.
                Response_10301.Response_10301_ChargeItem item = chargeAdapter.getItem(position);
                chargeAdapter.selectOnly(item);
                chargeAdapter.notifyDataSetChanged();
            }
        });

        // With use_google the channel row is hidden and neither channel view is selected, so the
        // open button keeps payType at its default. Otherwise the bottom note and auto-renew tip
        // are hidden, and the channel matching the default payType is preselected.
        if (ResourceUtils.getBoolean(R.bool.use_google)) {
            holder.payWaysLayout.setVisibility(View.GONE);
        } else {
            holder.bottomAndView.setVisibility(View.GONE);
            holder.autoTipView.setVisibility(View.GONE);
            if (payType == 14) {
                holder.wxPayView.setSelected(true);
            } else {
                holder.aliPayView.setSelected(true);
            }
        }

        holder.goSvipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler goes on only when ClickUtils.isFastClick returns true for this view
                // id with a 1000 ms window. It then dispatches only a non-empty SVIP web URL.
                if (!ClickUtils.isFastClick(v.getId(), 1000)) {
                    return;
                }

                if (response != null && response.vipUpSvipInfo != null && !TextUtils.isEmpty(response.vipUpSvipInfo.svipWebUrl)) {
                    ActionDispatcher.getInstance(host).dispatch(null, response.vipUpSvipInfo.svipWebUrl, null, null);
                }
            }
        });

        // 切换会员SVIP
        holder.switchVipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the Boolean stored by selectTab's SVIP branch, true while upgrade
                // tiers are shown. Flipping it and passing 2 or 1 toggles between the upgrade list
                // and the plain SVIP list without leaving the SVIP tab.
                boolean isSwitchSvip = !(Boolean) v.getTag();
                v.setTag(isSwitchSvip);
                selectTab(getHolder().svipTab,isSwitchSvip ? 2 : 1);
            }
        });

        // vip数据说明
        holder.vipUpInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The info popup is shown only while the activity is neither finishing nor
                // destroyed, because it is anchored to a view in that activity's window.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    new VipUpInfoPopup(
                        activity,
                        response.vipUpSvipInfo
                    ).showAt(v);
                }
            }
        });

        holder.readCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.trackClick(trackPath+4);
                // The agreement box toggles its own selection, and the open button's enabled state
                // is set to match it; offset 4 marks this click for tracking.
                holder.readCheckBox.setSelected(!holder.readCheckBox.isSelected());
                holder.openButton.setEnabled(holder.readCheckBox.isSelected());
            }
        });
        holder.openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A cleared agreement box stops the purchase with a toast before anything is
                // tracked.
                if (!getHolder().readCheckBox.isSelected()) {
                    ToastHelper.showShortResource(R.string.read_tip);
                    return;
                }
                Analytics.trackClick(trackPath+3);
                // The selected channel view overrides payType. If neither view is selected, as in
                // use_google mode, the previous value is kept.
                if (holder.wxPayView.isSelected()) {
                    payType = 14;
                } else if (holder.aliPayView.isSelected()) {
                    payType = 3;
                }

                List<Response_10301.Response_10301_ChargeItem> list = chargeAdapter.getSelectedItems();
                // The listener is called only when exactly one tier is selected and a listener has
                // been set. cardNumber is always an empty string, and paySource comes from the
                // response.
                Response_10301.Response_10301_ChargeItem selectedItem = list.size() == 1 ? list.get(0) : null;
                if (selectedItem != null && payListener != null) {
                    payListener.onPayClick(payType, selectedItem.shopItem, selectedItem.itemId, selectedItem.needMoney, "", response.paySource);
                }
            }
        });

        if (vipData != null) {
            holder.vipRightTitleView.setText(vipData.rightTitle);
        }
        // tagClickListener is already assigned here because field initializers run after super()
        // and before the rest of the constructor body. Each tip view keeps its agreement URL in
        // its tag.
        holder.autoTipView.setOnClickListener(tagClickListener);
        holder.vipTipView.setOnClickListener(tagClickListener);
        holder.autoTipView.setTag(ResourceUtils.getString(R.string.auto_tip_agreement));
        holder.vipTipView.setTag(ResourceUtils.getString(R.string.vip_tip_agreement));
    }

    // 打开标签中保存的协议页面
    View.OnClickListener tagClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() instanceof String) {
                String tag = (String) v.getTag();
                // Only String tags are opened; the client product id and mt=4 are appended to the
                // stored URL after a question mark.
                WebViewLauncher.open(context, tag + "?client_proid=" + AppConfig.productId + "&mt=4");
            }
        }
    };

    /**
     * Marks selectTabView as the only selected tab, scrolls to the top, then loads that tab's
     * tiers and sets visibility and enabled states. The int parameter is a mode, not a channel
     * code: only 2 on the SVIP tab shows upgrade tiers. In both branches the open button needs the
     * agreement box selected and either supported pay ways or the matching vipBtnInfo buy flag.
     */
    private void selectTab(View selectTabView,int payType) {
        ViewHolder holder = getHolder();
        for (View tabView : holder.tabViews) {
            tabView.setSelected(selectTabView == tabView);
        }

        // 滚动到顶部
        getHolder().binding.scrollView.fullScroll(View.FOCUS_UP);

        // 支持多种支付方式要展示对应的说明
        boolean supportPayWay = !ResourceUtils.getBoolean(R.bool.use_google);

        boolean isNaCurrency = selectTabView == holder.svipTab;
        // svipNotePanel appears only on the SVIP tab without use_google, replacing the visibility
        // set in bindViews.
        holder.svipNotePanel.setVisibility(isNaCurrency && supportPayWay ? View.VISIBLE : View.GONE);
        if (!isNaCurrency) { // vip逻辑
            // 不需要升级
            holder.vipUpInfoView.setVisibility(View.GONE);

            // VIP充值商品
            setChargeItems(response.vipItems);
            // Type 0 marks plain tiers; the SVIP branch passes 1 while upgrade tiers are listed.
            chargeAdapter.setSelectedType(0);

            holder.openButton.setEnabled(holder.readCheckBox.isSelected() && (supportPayWay || (response.vipBtnInfo != null && response.vipBtnInfo.vipIsBuy)));
            holder.readCheckBox.setEnabled((supportPayWay || (response.vipBtnInfo != null && response.vipBtnInfo.vipIsBuy)));
        } else { // SVIP逻辑
            // 是否需要升级
            boolean canUpSvip = response.canUpSvip();
            // Upgrade tiers need both the server's canUpSvip and mode 2. For example, mode 1 from
            // a tab click shows getItems() with the tip hidden, even when an upgrade is possible.
            boolean isShowVipUpTip = canUpSvip && payType == 2;
            holder.vipUpInfoView.setVisibility(isShowVipUpTip ? View.VISIBLE : View.GONE);

            // 充值档位
            List<Response_10301.Response_10301_ChargeItem> chargeItems = isShowVipUpTip
                    ? response.upVipItems
                    : response.getItems();
            chargeAdapter.setSelectedType(isShowVipUpTip ? 1 : 0);
            setChargeItems(chargeItems);

            // 是否有提示
            holder.switchVipView.setText(isShowVipUpTip ? R.string.Svip_tab_button_1 : R.string.Svip_tab_button_2);
            // The switch button shows whenever an upgrade is possible, with text for the current
            // state. Its Boolean tag feeds the switch click handler.
            holder.switchVipView.setVisibility(canUpSvip ? View.VISIBLE : View.GONE);
            holder.switchVipView.setTag(isShowVipUpTip);

            // 按钮
            boolean enableDoOpenButton = supportPayWay;
            if (!enableDoOpenButton) {
                // Without supported pay ways the button depends on the server's upSvipIsBuy or
                // svipIsBuy flag for the list shown, and stays disabled when vipBtnInfo is
                // missing.
                enableDoOpenButton = response.vipBtnInfo != null && (isShowVipUpTip ? response.vipBtnInfo.upSvipIsBuy : response.vipBtnInfo.svipIsBuy);
            }
            holder.openButton.setEnabled(holder.readCheckBox.isSelected() && enableDoOpenButton);
            holder.readCheckBox.setEnabled(enableDoOpenButton);
        }
    }

    /**
     * Loads the list and selects its first tier. An empty list leaves nothing selected, so the
     * open button handler finds no single selection and does nothing.
     */
    private void setChargeItems(List<Response_10301.Response_10301_ChargeItem> items) {
        chargeAdapter.setData(items);
        if (items.size() > 0) {
            chargeAdapter.selectOnly(items.get(0));
        }
    }

    VipChargeAdapter chargeAdapter;
    private OnPayClickListener payListener;
    /**
     * Base tracking id from setTrackPath, 0 until it is set. Clicks add offsets to it: 1 and 2 for
     * the tabs, 3 for the open button and 4 for the agreement box.
     */
    private long trackPath;

    @Override
    protected VipChargePopup.ViewHolder createHolder() {
        return new VipChargePopup.ViewHolder();
    }

    /**
     * Holds the binding's views for the dialog and serves as the click listener for the two
     * channel views, keeping them mutually exclusive.
     */
    public static class ViewHolder implements DialogContentHolder, View.OnClickListener {
        LayoutChangXiangVipCahrgeBinding binding;
        ExpandableHeightListView itemList;
        DrawableTextView wxPayView;
        DrawableTextView aliPayView;
        TextView readCheckBox;
        TextView openButton;
        LinearLayout payWaysLayout;
        TextView vipTipView;
        TextView autoTipView;
        TextView bottomAndView;
        TextView vipRightTitleView;

        TextView vipTab;
        TextView svipTab;
        View[] tabViews;
        View tabsView;
        LinearLayout svipNotePanel;

        TextView goSvipView;
        TextView vipUpInfoView;
        TextView switchVipView;


        /**
         * Maps the binding fields and styles the buttons and tabs with state-based colours and
         * backgrounds. It groups the tabs into tabViews in VIP, SVIP order, which the index-based
         * tab handler relies on. The agreement box starts out selected.
         */
        @Override
        public void bindViews(View view) {
            binding = LayoutChangXiangVipCahrgeBinding.bind(view);

            itemList = binding.items;
            wxPayView = binding.wxPay;
            aliPayView = binding.aliPay;
            payWaysLayout = binding.payWays;
            readCheckBox = binding.readEd;
            vipTipView = binding.vipTip;
            bottomAndView = binding.bottomAnd;
            autoTipView = binding.autoTip;
            openButton = binding.doOpen;
            vipRightTitleView = binding.vipRightTitleTip;

            vipTab = binding.tabVip;
            svipTab = binding.tabSvip;
            goSvipView = binding.goSvip;
            switchVipView = binding.switchVip;
            svipNotePanel = binding.panelSvipNote;
            vipUpInfoView = binding.vipUpInfo;
            tabsView = binding.vipTabs;

            itemList.setExpanded(true);
            itemList.setTouchable(true);

            // The open button's background and text colour come from enabled-state drawables and
            // colour lists, so enabling or disabling it in selectTab changes its look with no
            // further code.
            ViewCompat.setBackground(openButton,
                    DrawableUtil.createEnabledDrawable(
                            DrawableUtil.createColorDrawable(
                                view.getContext(),
                                Color.parseColor("#d4d4d4"),
                                0
                            ),
                        openButton.getContext().getResources().getDrawable(com.jr.cdxs.ptreader.R.drawable.bg_btn_open_vip)
                    )
            );
            openButton.setTextColor(ColorUtil.getColorStateList(Color.parseColor("#666666"), ResourceUtils.getColor(R.color.uniform_text_1)));

            svipTab.setTextColor(ColorUtil.createColorStateList(ResourceUtils.getColor(R.color.uniform_text_21), Color.parseColor("#b37101")));
            Drawable bg_svip = DrawableUtil.createSelectedDrawable(DrawableUtil.createColorDrawable(view.getContext(), Color.parseColor("#e5e5e5"), 0), DrawableUtil.createColorDrawable(view.getContext(), Color.parseColor("#f3f3f3"), 0));
            ViewHelper.setBackgroundDrawableKeepPadding(svipTab, bg_svip);

            vipTab.setTextColor(ColorUtil.createColorStateList(ResourceUtils.getColor(R.color.uniform_text_21), Color.parseColor("#b37101")));
            Drawable bg_vip = DrawableUtil.createSelectedDrawable(DrawableUtil.createColorDrawable(view.getContext(), Color.parseColor("#e5e5e5"), 0), DrawableUtil.createColorDrawable(view.getContext(), Color.parseColor("#f3f3f3"), 0));
            ViewCompat.setBackground(vipTab, bg_vip);

            tabViews = new View[]{vipTab, svipTab};

            readCheckBox.setSelected(true);

            boolean use_google = ResourceUtils.getBoolean(R.bool.use_google);
            // The tabs show only with use_google. Without it no tab can be clicked, so the SVIP
            // list is reached only when initSelectPosition picks it.
            tabsView.setVisibility(use_google ? View.VISIBLE : View.GONE);
            svipNotePanel.setVisibility(use_google ? View.VISIBLE : View.GONE);

            aliPayView.setOnClickListener(this);
            wxPayView.setOnClickListener(this);

            binding.payHelpHintView.setText(Html.fromHtml(ResourceUtils.getString(R.string.vips_buy_dialog_pay_tip)));
            binding.payTip.setVisibility(ResourceUtils.getBoolean(R.bool.use_google)?View.VISIBLE:View.GONE);
        }

        /**
         * Selecting either channel view deselects the other, so at most one is selected when the
         * open button reads them.
         */
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == com.jr.cdxs.ptreader.R.id.ali_pay || id == com.jr.cdxs.ptreader.R.id.wx_pay) {
                aliPayView.setSelected(v == aliPayView);
                wxPayView.setSelected(v == wxPayView);
            }
        }
    }

    @Override
    protected View createView(Context context) {
        return LayoutInflater.from(context).inflate(com.jr.cdxs.ptreader.R.layout.layout_chang_xiang_vip_cahrge, null);
    }

    public void setPayListener(OnPayClickListener l) {
        payListener = l;
    }

    /**
     * Stores the base id that click tracking adds its offsets to.
     */
    public void setTrackPath(long categoryId) {
        trackPath = categoryId;
    }


    /**
     * Receives the purchase request from the open button. buyWay is 14 or 3 from the selected
     * channel view, or the default payType when neither is selected.
     */
    public interface OnPayClickListener {
        /**
         * 充值按钮
         *
         * @param buyWay      支付渠道
         * @param itemCode    商品编码
         * @param itemId      商品id
         * @param priceAmount 商品结算金额
         */
        void onPayClick(int buyWay, String itemCode, String itemId, int priceAmount, String cardNumber, String paySource);

        void onClose();
    }

}
