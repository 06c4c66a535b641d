/*
 * Shows sign-card offers in two horizontal lists: items with cardType 1 go to the plus list and
 * all others to the regular list. The screen also shows a rules list, the user's header and
 * customer-service contacts. initView asks PayViewModel for charge data, and one observer on
 * getOrderInfoData rebuilds both lists, the selection, the tip texts and the subscription
 * subtitle. A card click stores the selection in the view model and re-posts the current value so
 * that observer redraws. buildPayParameter turns the stored selection into PayParameterData for
 * PayBaseFragment.startPayment and can refuse a repeat purchase.
 */
package com.tormelin.reader.pay.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenberen.pay.base.R;
import com.fenberen.pay.base.data.PayParameterData;
import com.tormelin.analytics.Analytics;
import com.tormelin.analytics.TrackPositionHelper;
import com.tormelin.beandata.pay.Response_1030;
import com.tormelin.beandata.response.ChargeItemOther;
import com.tormelin.beandata.user.UserInfoData;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.common.ColorUtil;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.utils.DateUtil;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.commonlib.utils.StringUtil;
import com.tormelin.commonlib.view.SpanTextHelper;
import com.tormelin.reader.pay.RechargeActivity;
import com.tormelin.reader.pay.adapter.RechargeRulesAdapter;
import com.tormelin.reader.pay.adapter.SignCardAdapter;
import com.tormelin.reader.pay.viewmodel.PayViewModel;
import com.tormelin.reader.viewmodel.UserViewModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import reader.changdu.com.reader.databinding.SignCardFragmentLayoutBinding;

public class SignCardFragment extends PayBaseFragment<SignCardFragmentLayoutBinding> implements View.OnClickListener {

    /**
     * Adapter for the regular cards (cardType 0).
     */
    SignCardAdapter signCardAdapter;
    /**
     * Adapter for the plus cards (cardType 1).
     */
    SignCardAdapter signCardPlusAdapter;
    private RechargeRulesAdapter ruleAdapter;

    private void initCardAdapters() {
        signCardAdapter = new SignCardAdapter(getActivity());
        signCardAdapter.setCardType(0);
        signCardAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The charge item is carried as a view tag under style_click_wrap_data.
                Response_1030.Response_1030_ChargeItem chargelItem = (Response_1030.Response_1030_ChargeItem) v.getTag(R.id.style_click_wrap_data);

                selectChargeItem(chargelItem);
                // The tracked position is offset by 5 before being sent with the item id.
                long position = TrackPositionHelper.getViewTrackPosition(v);

                Analytics.onEvent(TrackPositionHelper.buildItemPositionJson(position + 5, chargelItem.ItemId));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        binding.signCards.setAdapter(signCardAdapter);
        // Each list gets its own layout manager instance, because a RecyclerView layout manager
        // cannot be attached to two lists at once.
        binding.signCards.setLayoutManager(createCardLayoutManager());
        signCardPlusAdapter = new SignCardAdapter(getActivity());
        signCardPlusAdapter.setCardType(1);
        signCardPlusAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Same handling as the regular list; the selection is shared, so picking a plus
                // card replaces a regular-card selection.
                Response_1030.Response_1030_ChargeItem chargelItem = (Response_1030.Response_1030_ChargeItem) v.getTag(R.id.style_click_wrap_data);

                selectChargeItem(chargelItem);
                long position = TrackPositionHelper.getViewTrackPosition(v);

                Analytics.onEvent(TrackPositionHelper.buildItemPositionJson(position + 5, chargelItem.ItemId));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        binding.signCardsPlus.setAdapter(signCardPlusAdapter);
        binding.signCardsPlus.setLayoutManager(createCardLayoutManager());
    }

    private void initRuleList() {
        ruleAdapter = new RechargeRulesAdapter(getActivity());
        binding.ruleList.setAdapter(ruleAdapter);
        // Expanded so the rule list shows all rows inside the page.
        binding.ruleList.setExpanded(true);
    }

    @Override
    protected int getLayoutId() {
        return com.jr.cdxs.ptreader.R.layout.sign_card_fragment_layout;
    }

    /**
     * The loading indicator is hidden in the charge LiveData observer, so every emission clears
     * it, including a null one. The first load goes through loadAfterDynamicKey, and later calls
     * refresh.
     */
    private void requestChargeData() {
        showLoading();
        PayViewModel viewModel = getViewModel(PayViewModel.class);
        // hasCategoryList picks between the first-load call and loadOrderInfo; both receive the
        // book id and pay source, which are never null.
        if (!viewModel.hasCategoryList()) {
            viewModel.loadAfterDynamicKey(1, getBookId(), getPaySource());
        } else {
            viewModel.loadOrderInfo(getBookId(), getPaySource());
        }
    }

    private void selectChargeItem(Response_1030.Response_1030_ChargeItem chargelItem) {
        PayViewModel viewModel = getViewModel(PayViewModel.class);
        // Stores the choice only; nothing is redrawn until the observer runs.
        viewModel.setSelectedChargeItem(chargelItem);
        Response_1030 response = viewModel.getOrderInfoData().getValue();
        // Re-setting the unchanged value triggers the order-info observer, which re-reads the
        // selection and redraws both lists and tips. This is main-thread setValue, matching the
        // click listeners. If the value is null, the observer only hides loading and refreshes the
        // pay buttons.
        viewModel.getOrderInfoData().setValue(response);
    }


    private void observeViewModels() {
        PayViewModel viewModel = getViewModel(PayViewModel.class);
        viewModel.getOrderInfoData().observe(this, new Observer<Response_1030>() {
            @Override
            public void onChanged(Response_1030 response) {
                hideLoading();
                if (response != null) {
                    List<Response_1030.Response_1030_ChargeItem> cardItems = new ArrayList<>();
                    List<Response_1030.Response_1030_ChargeItem> plusCardItems = new ArrayList<>();
                    // Splits by cardType: exactly 1 goes to the plus list, and any other value,
                    // including 0, goes to the regular list.
                    for (Response_1030.Response_1030_ChargeItem itemInfo : response.getChargeItems()) {
                        if (itemInfo.cardType == 1) {
                            plusCardItems.add(itemInfo);
                        } else {
                            cardItems.add(itemInfo);
                        }
                    }
                    Response_1030.Response_1030_ChargeItem chargeItem = viewModel.getSelectedChargeItem();
                    signCardAdapter.setDataList(cardItems);
                    // Both adapters get the same selected item, since only one item is selected
                    // across the two lists.
                    signCardAdapter.setSelectedItem(chargeItem);
                    signCardPlusAdapter.setDataList(plusCardItems);
                    signCardPlusAdapter.setSelectedItem(chargeItem);
                    boolean showCardTitle = signCardAdapter.getItemCount() > 0;
                    binding.signCardTitle.setVisibility(showCardTitle ? View.VISIBLE : View.GONE);
                    boolean showCardPlusTitle = signCardPlusAdapter.getItemCount() > 0;
                    binding.signCardPlusTitle.setVisibility(showCardPlusTitle ? View.VISIBLE : View.GONE);
                    // indexOf matches by equals, so a tip shows only under the list that holds the
                    // selection; with no selection, both tips stay hidden.
                    boolean showCardDesc = cardItems.indexOf(chargeItem) > -1;
                    binding.signCardsDesc.setVisibility(showCardDesc ? View.VISIBLE : View.GONE);
                    boolean showCardPlusDesc = plusCardItems.indexOf(chargeItem) > -1;
                    binding.signCardsPlusDesc.setVisibility(showCardPlusDesc ? View.VISIBLE : View.GONE);
                    if (chargeItem != null) {
                        // Literal backslash-n sequences in Tip become <br>, and Html.fromHtml
                        // turns those into line breaks in plain text. Both tips get the same text,
                        // and the visibility set above decides which one is seen.
                        binding.signCardsDesc.setText(SpanTextHelper.applyNumberMainColor(getContext(), Html.fromHtml(chargeItem.Tip.replace("\\n", "<br>")).toString()));
                        binding.signCardsPlusDesc.setText(SpanTextHelper.applyNumberMainColor(getContext(), Html.fromHtml(chargeItem.Tip.replace("\\n", "<br>")).toString()));
                    }

                    ArrayList<Response_1030.Response_1030_Rule> rules = response.Rules;
                    // Rules are replaced on every emission, including with a null list if the
                    // response carries none.
                    ruleAdapter.setRules(rules);

                    String description = "";
                    if (response.SignCard != null) {
                        // The selected state drives the selector colours built in initView.
                        binding.tipViewGroup.setSelected(response.SignCard.HasMonthCard);
                        binding.cardType.setVisibility(View.GONE);
                        // With a card, the subtitle lists formatted expiry dates. With regular
                        // date A and plus date B, it reads format(A) + " | " + format(B). With
                        // only B, it reads format(B) with no separator. Without a card, it shows
                        // noMonthCardRemark.
                        boolean hasVip = response.SignCard.HasMonthCard;
                        if (hasVip) {
                            boolean visible = false;
                            if (!TextUtils.isEmpty(response.SignCard.ExpireDate)) {
                                // When the is_use_utc_time_zone flag is set, the raw date goes
                                // through DateUtil.formatUtcTime; otherwise it is inserted as
                                // received.
                                if (ResourceUtils.getBool(R.bool.is_use_utc_time_zone)) {
                                    description += StringUtil.format(ResourceUtils.getString(R.string.Svip_tab_info_11), DateUtil.formatUtcTime(response.SignCard.ExpireDate, false));
                                } else {
                                    description += StringUtil.format(ResourceUtils.getString(R.string.Svip_tab_info_11), response.SignCard.ExpireDate);
                                }
                            }
                            if (!TextUtils.isEmpty(response.SignCard.plusExpireDate)) {
                                visible = true;

                                if (!TextUtils.isEmpty(description)) {
                                    description += " | ";
                                }
                                if (ResourceUtils.getBool(R.bool.is_use_utc_time_zone)) {
                                    description += StringUtil.format(ResourceUtils.getString(R.string.Svip_tab_info_11), DateUtil.formatUtcTime(response.SignCard.plusExpireDate, false));
                                } else {
                                    description += StringUtil.format(ResourceUtils.getString(R.string.Svip_tab_info_11), response.SignCard.plusExpireDate);
                                }
                            }

                            // vipType is shown only when a plus expiry date is present.
                            binding.vipType.setVisibility(visible ? View.VISIBLE : View.GONE);
                        } else {

                            description = response.SignCard.noMonthCardRemark;
                        }
                        // When SignCard is null, this block is skipped and the subtitle keeps its
                        // previous text.
                        binding.subTitle.setText(description);
                        binding.subTitle.setSelected(response.SignCard.HasMonthCard);

                    }
                }

                // Runs for every emission, including null, so the activity's pay buttons follow
                // the current selection.
                if (getActivity() instanceof RechargeActivity) {
                    ((RechargeActivity) getActivity()).refreshPayButtons();
                }
            }
        });

        UserViewModel userViewModel = getViewModel(UserViewModel.class);
        userViewModel.getUserLiveData().observe(this, new Observer<UserInfoData>() {
            @Override
            public void onChanged(UserInfoData userInfoData) {
                // A null user value is ignored and leaves the header unchanged.
                if (userInfoData != null) {
                    binding.header.setHeadUrl(userInfoData.userHeadImg);
                    binding.header.setVipFrame(userInfoData.isVip, userInfoData.headFrameUrl);
                    binding.title.setText(userInfoData.nickName);
                }
            }
        });
    }

    @Override
    protected void initView() {
        binding.kfGroup.copyQqNum.setText(Html.fromHtml(getString(R.string.qq_service_num_charge)));
        binding.kfGroup.kfEmail.setText(Html.fromHtml(getString(R.string.service_email)));
        binding.kfGroup.kfPhone.setText(Html.fromHtml(getString(R.string.service_phone)));

        // Each contact group is shown or hidden by its own boolean resource.
        binding.kfGroup.inlandKfGroup.setVisibility(ResourceUtils.getBool(R.bool.show_kf_phone) ? View.VISIBLE : View.GONE);
        binding.kfGroup.abroadKfGroup.setVisibility(ResourceUtils.getBool(R.bool.show_kf_email) ? View.VISIBLE : View.GONE);

        binding.subTitle.setTextColor(ColorUtil.createSelectorColor(Color.parseColor("#666666"), Color.parseColor("#ffffff")));
        binding.title.setTextColor(ColorUtil.createSelectorColor(Color.parseColor("#666666"), Color.parseColor("#ffffff")));

        ViewCompat.setBackground(binding.signCardsDesc, DrawableUtil.createShape(getContext(), Color.parseColor("#f3f3f3"), 0, 0, DensityUtils.dp2px(2.0F)));
        ViewCompat.setBackground(binding.signCardsPlusDesc, DrawableUtil.createShape(getContext(), Color.parseColor("#f3f3f3"), 0, 0, DensityUtils.dp2px(2.0F)));

        // The load starts before the observers exist; LiveData hands its latest value to an
        // observer when it is added, so an early result is not lost.
        requestChargeData();
        initRuleList();
        // Adapters must be created before observeViewModels, because the order-info observer
        // writes into signCardAdapter, signCardPlusAdapter and ruleAdapter.
        initCardAdapters();
        observeViewModels();
        binding.kfGroup.kfPhone.setOnClickListener(this);
        binding.kfGroup.copyQqNum.setOnClickListener(this);
        binding.kfGroup.kfEmail.setOnClickListener(this);
    }

    @Override
    public PayParameterData buildPayParameter(boolean showMsg, int rechargeType) {
        PayViewModel viewModel = getViewModel(PayViewModel.class);
        // Returns null when there is no view model, no selected item, or a blocked repeat
        // purchase; startPayment then does nothing.
        if (viewModel == null) {
            return null;
        }

        Response_1030.Response_1030_ChargeItem chargeItem = viewModel.getSelectedChargeItem();
        if (chargeItem == null) {
            return null;
        }

        Response_1030 signCard = viewModel.getOrderInfoData().getValue();
        if (signCard != null && signCard.SignCard != null) {
            Response_1030.Response_1030_SignCard sign = signCard.SignCard;
            boolean usefulSC = !TextUtils.isEmpty(sign.ExpireDate);
            boolean usefulPlus = !TextUtils.isEmpty(sign.plusExpireDate);

            // The repeat check runs only when the can_repeat_buy_sign_card flag is false and
            // showMsg is true; with showMsg false, a parameter is built even for a card the user
            // already holds.
            if (!ResourceUtils.getBool(R.bool.can_repeat_buy_sign_card) && showMsg) {
                // An item is refused when the user already has a date of its kind: cardType 1 is
                // checked against plusExpireDate and cardType 0 against ExpireDate. Other cardType
                // values are never refused.
                if ((chargeItem.cardType == 1 && usefulPlus) || (chargeItem.cardType == 0 && usefulSC)) {
                    ToastHelper.enqueueShortResource(R.string.has_sign_card_tip);
                    return null;
                }
            }
        }
        PayParameterData params = new PayParameterData();
        params.shopItemId = chargeItem.ShopItem;
        params.itemId = chargeItem.ItemId;
        // NeedMoney becomes a string by concatenation.
        params.payMoney = chargeItem.NeedMoney + "";
        // use the item id configured for this pay channel, if any
        if (rechargeType != 0 && chargeItem.allItemIdList != null) {
            int listSize = chargeItem.allItemIdList.size();
            for (int index = 0; index < listSize; index++) {
                ChargeItemOther item = chargeItem.allItemIdList.get(index);
                if (rechargeType == item.code) {
                    params.itemId = item.itemId;
                    break;
                }
            }
        }
        // paySource is set only when an order-info value exists; couponId, payConfigId and
        // customData are not set here.
        if (signCard != null) {
            params.paySource = signCard.paySource;
        }
        return params;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case com.jr.cdxs.ptreader.R.id.kf_phone:
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // Opens the dialer prefilled with the service number; the call is not placed
                // automatically.
                intent.setData(Uri.parse("tel:" + getString(R.string.service_phone_1)));
                startActivity(intent);
                break;
            case com.jr.cdxs.ptreader.R.id.copy_qq_num:
                // A toast confirms only when the copy succeeded.
                boolean success = copyToClipboard(getString(R.string.qq_service_num_recharge));
                if (success) {
                    ToastHelper.enqueueShortText(ResourceUtils.getFormatString(R.string.copy_qq_to_clipboar, getString(R.string.qq_service_num_recharge)));
                }
                break;
            case com.jr.cdxs.ptreader.R.id.kf_email:
                success = copyToClipboard(getString(R.string.email_service_num_1));
                if (success) {
                    // Uses the same copy_qq_to_clipboar format string, filled with the email
                    // value.
                    ToastHelper.enqueueShortText(ResourceUtils.getFormatString(R.string.copy_qq_to_clipboar, getString(R.string.email_service_num_1)));
                }
                break;
        }
        // Reports every click, including ids that match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private RecyclerView.LayoutManager createCardLayoutManager() {
        return new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                // Default params get MATCH_PARENT height, so card views created without their own
                // params fill the horizontal list's height.
                RecyclerView.LayoutParams params = super.generateDefaultLayoutParams();
                params.height = RecyclerView.LayoutParams.MATCH_PARENT;
                return params;
            }
        };
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    public PayParameterData getPayParameter(boolean showMsg) {
        // Passes rechargeType 0, so the default ItemId is kept and no configured item id is looked
        // up.
        return buildPayParameter(showMsg, 0);
    }

    @Override
    public void refreshPayState() {
    }
}
