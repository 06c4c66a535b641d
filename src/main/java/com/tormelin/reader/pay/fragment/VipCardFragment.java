/*
 * Shows a pay page of VIP and SVIP cards, built from the Response_10301 held in PayViewModel's
 * vip-info LiveData. initView sets up the contact rows, starts the request, creates the adapters
 * and then registers observers, so the adapters exist before the first bindData runs. Tapping a
 * card stores it as the selected item in the view model and re-posts the same response, which
 * makes the observer rebind both lists and refresh the host's pay buttons. buildPayParameter turns
 * the selected item into PayParameterData. It returns null when there is no selection or when a
 * repeat purchase is blocked.
 */
package com.tormelin.reader.pay.fragment;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenberen.pay.base.R;
import com.fenberen.pay.base.data.PayParameterData;
import com.tormelin.analytics.Analytics;
import com.tormelin.analytics.TrackPositionHelper;
import com.tormelin.beandata.response.ChargeItemOther;
import com.tormelin.beandata.user.UserInfoData;
import com.tormelin.beandata.vip.Response_10301;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.common.ColorUtil;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.utils.DateUtil;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.commonlib.utils.StringUtil;
import com.tormelin.reader.pay.RechargeActivity;
import com.tormelin.reader.pay.adapter.RechargeRulesAdapter;
import com.tormelin.reader.pay.adapter.VipCardAdapter;
import com.tormelin.reader.pay.viewmodel.PayViewModel;
import com.tormelin.reader.viewmodel.UserViewModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import reader.changdu.com.reader.databinding.VipCardFragmentLayoutBinding;

public class VipCardFragment extends PayBaseFragment<VipCardFragmentLayoutBinding> implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return com.jr.cdxs.ptreader.R.layout.vip_card_fragment_layout;
    }

    /**
     * Shared by bindData, selectChargeItem, observeData and the click handlers; initView assigns
     * it again before any of them run.
     */
    PayViewModel payViewModel = getViewModel(PayViewModel.class);

    /**
     * Builds the subtitle from up to two expiry parts, both using the Svip_tab_info_11 format.
     * With dates A and B it reads "<A part> | <B part>". With only B it reads "<B part>". With
     * neither it falls back to noVipRemark. A null info object leaves every view as it was.
     */
    private void bindUserVipInfo(Response_10301.Response_10301_UserVipInfo userVipInfo) {
        if (userVipInfo != null) {
            ((VipCardFragmentLayoutBinding) binding).title.setText(userVipInfo.nick);
            ((VipCardFragmentLayoutBinding) binding).tipViewGroup.setSelected(userVipInfo.isVipOrSvip);

            ((VipCardFragmentLayoutBinding) binding).header.setHeadUrl(userVipInfo.headImg);
            ((VipCardFragmentLayoutBinding) binding).tipViewGroup.setTag(userVipInfo.toVipUrl);
            //设置vip到期时间，或者提示信息
            String endDate = "";
            if (!TextUtils.isEmpty(userVipInfo.vipEndDate)) {//有未到期的vip
                // The bool resource decides whether the server date is reformatted through
                // DateUtil.formatUtcDate or shown as received.
                if (ResourceUtils.getBoolean(R.bool.is_use_utc_time_zone))
                    endDate += StringUtil.format(ResourceUtils.getString(R.string.Svip_tab_info_11), DateUtil.formatUtcDate(userVipInfo.vipEndDate, false));
                else
                    endDate += StringUtil.format(ResourceUtils.getString(R.string.Svip_tab_info_11), userVipInfo.vipEndDate);
            }
            // A non-empty SVIP date also reveals vipType; nothing in this method hides it again.
            if (!TextUtils.isEmpty(userVipInfo.svipEndDate)) {
                ((VipCardFragmentLayoutBinding) binding).vipType.setVisibility(View.VISIBLE);

                // The separator is added only when a VIP part is already present, so an SVIP-only
                // subtitle has no leading " | ".
                if (!TextUtils.isEmpty(endDate)) {
                    endDate += " | ";
                }
                if (ResourceUtils.getBoolean(R.bool.is_use_utc_time_zone))
                    endDate += StringUtil.format(ResourceUtils.getString(R.string.Svip_tab_info_11), DateUtil.formatUtcDate(userVipInfo.svipEndDate, false));
                else
                    endDate += StringUtil.format(ResourceUtils.getString(R.string.Svip_tab_info_11), userVipInfo.svipEndDate);
            }
            if (TextUtils.isEmpty(endDate))
                endDate = userVipInfo.noVipRemark;

            ((VipCardFragmentLayoutBinding) binding).subTitle.setText(endDate);

            if (userVipInfo.isVipOrSvip) {
                ((VipCardFragmentLayoutBinding) binding).cardType.setImageResource(com.jr.cdxs.ptreader.R.drawable.vip_card_type);
            } else {
                ((VipCardFragmentLayoutBinding) binding).cardType.setImageResource(com.jr.cdxs.ptreader.R.drawable.vip_card_type_1);
            }
        }
    }

    VipCardAdapter vipAdapter;
    VipCardAdapter svipAdapter;
    RechargeRulesAdapter ruleAdapter;

    /**
     * Sets up two horizontal card lists: card type 0 in signCards and type 1 in signCardsPlus.
     * Both share one item decoration and the same click behaviour. Below them is the rules list.
     */
    private void initAdapters() {
        vipAdapter = new VipCardAdapter(getContext());
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Spacing depends on adapter position. With 3 items, position 0 gets left 0,
                // position 1 gets left 8dp, and position 2 gets left 8dp plus right 12dp. A single
                // item gets left 0 and right 12dp.
                int position = parent.getChildAdapterPosition(view);
                int itemCount = parent.getAdapter().getItemCount();
                outRect.set(DensityUtils.dp2px(position == 0 ? 0 : 8f), 0, position == itemCount - 1 ? DensityUtils.dp2px(12f) : 0, 0);
            }
        };
        vipAdapter.setCardType(0);
        vipAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The clicked view carries its charge item under this tag key. The tracked
                // position adds 8 to the view's own track position.
                Response_10301.Response_10301_ChargeItem data = (Response_10301.Response_10301_ChargeItem) v.getTag(R.id.style_click_wrap_data);
                selectChargeItem(data);
                Analytics.trackClick(TrackPositionHelper.buildItemPositionJson(TrackPositionHelper.getViewTrackPosition(v) + 8L, data.itemId));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ((VipCardFragmentLayoutBinding) binding).signCards.setAdapter(vipAdapter);
        ((VipCardFragmentLayoutBinding) binding).signCards.setLayoutManager(createLayoutManager());
        ((VipCardFragmentLayoutBinding) binding).signCards.addItemDecoration(itemDecoration);

        svipAdapter = new VipCardAdapter(getContext());
        svipAdapter.setCardType(1);
        svipAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Response_10301.Response_10301_ChargeItem data = (Response_10301.Response_10301_ChargeItem) v.getTag(R.id.style_click_wrap_data);
                selectChargeItem(data);
                Analytics.trackClick(TrackPositionHelper.buildItemPositionJson(TrackPositionHelper.getViewTrackPosition(v) + 8L, data.itemId));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ((VipCardFragmentLayoutBinding) binding).signCardsPlus.setAdapter(svipAdapter);
        ((VipCardFragmentLayoutBinding) binding).signCardsPlus.setLayoutManager(createLayoutManager());
        ((VipCardFragmentLayoutBinding) binding).signCardsPlus.addItemDecoration(itemDecoration);

        // The rules list is shown fully expanded instead of scrolling.
        ruleAdapter = new RechargeRulesAdapter(getContext());
        ((VipCardFragmentLayoutBinding) binding).ruleList.setAdapter(ruleAdapter);
        ((VipCardFragmentLayoutBinding) binding).ruleList.setExpanded(true);
    }

    @Override
    protected void initView() {
        payViewModel = getViewModel(PayViewModel.class);

        ((VipCardFragmentLayoutBinding) binding).kfGroup.copyQqNum.setText(Html.fromHtml(getString(R.string.qq_service_num_charge)));
        ((VipCardFragmentLayoutBinding) binding).kfGroup.kfEmail.setText(Html.fromHtml(getString(R.string.service_email)));
        ((VipCardFragmentLayoutBinding) binding).kfGroup.kfPhone.setText(Html.fromHtml(getString(R.string.service_phone)));

        ((VipCardFragmentLayoutBinding) binding).kfGroup.inlandKfGroup.setVisibility(ResourceUtils.getBoolean(R.bool.show_kf_phone) ? View.VISIBLE : View.GONE);
        ((VipCardFragmentLayoutBinding) binding).kfGroup.abroadKfGroup.setVisibility(ResourceUtils.getBoolean(R.bool.show_kf_email) ? View.VISIBLE : View.GONE);

        ((VipCardFragmentLayoutBinding) binding).subTitle.setTextColor(ColorUtil.pickColor(Color.parseColor("#666666"), Color.parseColor("#553016")));
        ((VipCardFragmentLayoutBinding) binding).title.setTextColor(ColorUtil.pickColor(Color.parseColor("#666666"), Color.parseColor("#553016")));

        // Both description boxes get the same light rounded background. bindData decides which of
        // the two is visible.
        ViewCompat.setBackground(((VipCardFragmentLayoutBinding) binding).signCardsDesc, DrawableUtil.getRoundDrawable(getContext(), Color.parseColor("#f3f3f3"), 0, 0, DensityUtils.dp2px(2)));
        ViewCompat.setBackground(((VipCardFragmentLayoutBinding) binding).signCardsPlusDesc, DrawableUtil.getRoundDrawable(getContext(), Color.parseColor("#f3f3f3"), 0, 0, DensityUtils.dp2px(2)));

        // The request is started before the observers exist. Its result is delivered through
        // LiveData once observeData registers, so bindData only ever sees initialised adapters.
        requestData();
        initAdapters();
        observeData();

        ((VipCardFragmentLayoutBinding) binding).kfGroup.kfPhone.setOnClickListener(this);
        ((VipCardFragmentLayoutBinding) binding).kfGroup.copyQqNum.setOnClickListener(this);
        ((VipCardFragmentLayoutBinding) binding).kfGroup.kfEmail.setOnClickListener(this);

        ((VipCardFragmentLayoutBinding) binding).tipViewGroup.setOnClickListener(this);
    }

    /**
     * Shows the loading state; the vip-info observer hides it on every emission. If the category
     * list has not been loaded, it goes through loadAfterDynamicKey with 2; otherwise it loads
     * only the vip info.
     */
    private void requestData() {
        showLoading();

        PayViewModel payViewModel = getViewModel(PayViewModel.class);
        if (!payViewModel.hasCategoryList())
            payViewModel.loadAfterDynamicKey(2, getBookId(), getPaySource());
        else
            payViewModel.loadVipInfo(getBookId(), getPaySource());
    }

    /**
     * A horizontal manager whose default child params use MATCH_PARENT height, so each card
     * stretches to the list's height.
     */
    private RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                RecyclerView.LayoutParams lp = super.generateDefaultLayoutParams();
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                return lp;
            }
        };
    }

    /**
     * Both adapters get the same selected item, since only one card is selected across the two
     * lists.
     */
    private void bindData(Response_10301 response) {
        Response_10301.Response_10301_ChargeItem chargeItem = payViewModel.getSelectedVipChargeItem();
        vipAdapter.setDataArray(response.vipItems);
        vipAdapter.setSelectItem(chargeItem);
        svipAdapter.setDataArray(response.getItems());
        svipAdapter.setSelectItem(chargeItem);

        // A section title is shown only when its adapter has items.
        boolean hasVip = vipAdapter.getItemCount() > 0;
        ((VipCardFragmentLayoutBinding) binding).signCardTitle.setText(response.vipTitle);
        ((VipCardFragmentLayoutBinding) binding).signCardTitle.setVisibility(hasVip ? View.VISIBLE : View.GONE);

        boolean hasSvip = svipAdapter.getItemCount() > 0;
        ((VipCardFragmentLayoutBinding) binding).signCardPlusTitle.setText(response.svipTitle);
        ((VipCardFragmentLayoutBinding) binding).signCardPlusTitle.setVisibility(hasSvip ? View.VISIBLE : View.GONE);

        // The description under a list is visible only if the selected item belongs to that list,
        // checked with indexOf (equals). For example, selecting a VIP card shows signCardsDesc and
        // hides signCardsPlusDesc.
        boolean chargeItemValid = response.vipItems.indexOf(chargeItem) > -1;

        ((VipCardFragmentLayoutBinding) binding).signCardsDesc.setVisibility(chargeItemValid ? View.VISIBLE : View.GONE);
        chargeItemValid = response.getItems().indexOf(chargeItem) > -1;
        ((VipCardFragmentLayoutBinding) binding).signCardsPlusDesc.setVisibility(chargeItemValid ? View.VISIBLE : View.GONE);

        // Both descriptions get the tip text. Only the one made visible above is seen.
        if (chargeItem != null) {
            ((VipCardFragmentLayoutBinding) binding).signCardsDesc.setText(chargeItem.tip);
            ((VipCardFragmentLayoutBinding) binding).signCardsPlusDesc.setText(chargeItem.tip);
        }
        if (ruleAdapter != null) {
            ruleAdapter.setData(response.rules);
        }
    }

    /**
     * Re-setting the current value notifies observers even though the object is unchanged, so
     * bindData reruns with the new selection. setValue must be called on the main thread, as it is
     * from these click handlers.
     */
    private void selectChargeItem(Response_10301.Response_10301_ChargeItem item) {
        payViewModel.setSelectedVipChargeItem(item);
        Response_10301 response = payViewModel.getVipInfoData().getValue();
        payViewModel.getVipInfoData().setValue(response);
    }

    /**
     * Registers two observers with this fragment as lifecycle owner, so updates stop when the
     * fragment's lifecycle ends.
     */
    private void observeData() {
        payViewModel.getVipInfoData().observe(this, new Observer<Response_10301>() {
            @Override
            public void onChanged(Response_10301 response) {
                // Loading is hidden even for a null response. A null response only skips the
                // binding.
                hideLoading();

                if (response != null) {
                    bindData(response);
                    bindUserVipInfo(response.userVipInfo);
                    // Pay buttons are refreshed only when hosted by RechargeActivity, since they
                    // live in that activity.
                    if (getActivity() instanceof RechargeActivity) {
                        ((RechargeActivity) getActivity()).refreshPayButtons();
                    }
                }
            }
        });

        ((UserViewModel) getViewModel(UserViewModel.class)).getUserLiveData().observe(this, new Observer<UserInfoData>() {
            @Override
            public void onChanged(UserInfoData userInfoData) {
                // This sets the same header view as bindUserVipInfo, so whichever update arrives
                // last decides the shown avatar.
                if (userInfoData != null) {
                    ((VipCardFragmentLayoutBinding) binding).header.setHeadUrl(userInfoData.userHeadImg);
                    ((VipCardFragmentLayoutBinding) binding).header.setVipFrame(userInfoData.isVip, userInfoData.headFrameUrl);
                }
            }
        });
    }

    /**
     * Channel code 0 keeps the item's default itemId.
     */
    @Override
    public PayParameterData getPayParameter(boolean checkRepeat) {
        return buildPayParameter(checkRepeat, 0);
    }

    /**
     * Returns null when there is no view model, no selected item, or a blocked repeat purchase.
     * Otherwise it copies the shop item, price and last-purchase fields from the selected item and
     * the current response.
     */
    @Override
    public PayParameterData buildPayParameter(boolean checkType, int channelCode) {
        PayViewModel payViewModel = getViewModel(PayViewModel.class);
        if (payViewModel == null) {
            return null;
        }

        Response_10301.Response_10301_ChargeItem item = payViewModel.getSelectedVipChargeItem();
        if (item == null)
            return null;

        Response_10301 responseVipInfo = payViewModel.getVipInfoData().getValue();
        if (responseVipInfo != null) {
            Response_10301.Response_10301_UserVipInfo userVipInfo = responseVipInfo.userVipInfo;
            Response_10301.VipBtn vipBtnInfo = responseVipInfo.vipBtnInfo;

            boolean canBuySvip;
            boolean canBuyVip;

            // Server button info takes priority over the user's dates. Without either, both kinds
            // count as buyable.
            if (vipBtnInfo != null) {
                canBuySvip = vipBtnInfo.svipIsBuy;
                canBuyVip = vipBtnInfo.vipIsBuy;
            } else if (userVipInfo != null) {
                // Without button info, VIP counts as buyable only when vipEndDate is empty.
                canBuyVip = TextUtils.isEmpty(userVipInfo.vipEndDate);
                canBuySvip = !TextUtils.isEmpty(userVipInfo.svipEndDate);
            } else {
                canBuySvip = canBuyVip = true;
            }

            // The check runs only when the resource forbids repeat purchase and checkType is true.
            // An item is refused if it is in the SVIP list and SVIP cannot be bought, or in the
            // VIP list and VIP cannot be bought. The user then gets a toast and no parameters.
            if (!ResourceUtils.getBoolean(R.bool.can_repeat_buy_sign_card)) {
                if (checkType
                        && ((responseVipInfo.getItems().indexOf(item) != -1 && !canBuySvip)
                        || (responseVipInfo.vipItems.indexOf(item) != -1 && !canBuyVip))) {
                    ToastHelper.enqueueShortResource(R.string.has_sign_card_tip);
                    return null;
                }
            }

        }


        PayParameterData paramData = new PayParameterData();
        paramData.shopItemId = item.shopItem;
        paramData.itemId = item.itemId;
        // The price is passed as a string, such as needMoney 30 becoming "30".
        paramData.payMoney = item.needMoney + "";
        paramData.lastBuyItemId = responseVipInfo.lastBuyItemId;
        paramData.lastBuyToken = responseVipInfo.lastBuyToken;

        // For a non-zero channel, the first entry in allItemIdList with a matching code replaces
        // itemId. For example, channel 5 with codes [3, 5] uses the second entry's itemId. With no
        // match or an empty list, the default itemId stays.
        if (channelCode != 0) {
            int i;
            ChargeItemOther other;
            ArrayList<ChargeItemOther> listOther = item.allItemIdList;
            if (listOther != null && (i = listOther.size()) > 0) {
                for (int j = 0; j < i; j++) {
                    other = item.allItemIdList.get(j);
                    if (channelCode == other.code) {
                        paramData.itemId = other.itemId;
                        break;
                    }
                }
            }
        }

        paramData.paySource = responseVipInfo.paySource;

        return paramData;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case com.jr.cdxs.ptreader.R.id.kf_phone: {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + getString(R.string.service_phone_1));
                intent.setData(data);
                startActivity(intent);
            }

            break;
            case com.jr.cdxs.ptreader.R.id.copy_qq_num: {
                // The toast is shown only when copying to the clipboard succeeds.
                if (copyToClipboard(getString(R.string.qq_service_num_recharge)))
                    ToastHelper.enqueueShortText(ResourceUtils.getFormattedString(R.string.copy_qq_to_clipboar, getString(R.string.qq_service_num_recharge)));
            }

            break;
            case com.jr.cdxs.ptreader.R.id.kf_email: {
                // The email copy reuses the same formatted toast string as the QQ number.
                if (copyToClipboard(getString(R.string.email_service_num_1)))
                    ToastHelper.enqueueShortText(ResourceUtils.getFormattedString(R.string.copy_qq_to_clipboar, getString(R.string.email_service_num_1)));
            }

            break;
            case com.jr.cdxs.ptreader.R.id.tip_view_group: {
                // Opens the URL stored by bindUserVipInfo. A missing or non-String tag does
                // nothing.
                Object tagDes = v.getTag();
                if (tagDes instanceof String) {
                    openHref((String) tagDes);
                }
            }

            break;
        }
        // Click tracking runs for every click, including ids not handled by the switch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void refreshPayState() {

    }
}
