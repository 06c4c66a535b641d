/*
 * Builds the coin tab: initView creates the charge item list and the tab's pay buttons, observes
 * the PayViewModel for charge items, the offer countdown and coupon info, then asks it to load
 * items and coupons. Each new item list is wrapped into rows and selects its first row, and each
 * tap on a row calls the recharge screen's refreshPayButtons. When paying, buildPayParameter turns
 * the selected row's item and the adapter's coupon id into PayParameterData.
 */
package com.tormelin.reader.pay.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenberen.pay.base.data.PayParameterData;
import com.tormelin.beandata.pay.Response_3703;
import com.tormelin.reader.pay.CouponChoiceActivity;
import com.tormelin.reader.pay.PayChannelPanel;
import com.tormelin.reader.pay.RechargeActivity;
import com.tormelin.reader.pay.adapter.ChargeItemAdapter;
import com.tormelin.reader.pay.adapter.PayItemWrappers;
import com.tormelin.reader.pay.viewmodel.PayViewModel;

import java.util.ArrayList;
import java.util.List;

import reader.changdu.com.reader.databinding.RechargeCoinFragmentBinding;

/**
 * The coin tab of the recharge screen: the charge items from the server (3703) with the coupon
 * row, the offer countdown, and the pay parameters of the chosen item.
 */
public class CoinFragment extends PayBaseFragment<RechargeCoinFragmentBinding> {
    private ChargeItemAdapter adapter;
    private PayViewModel payViewModel;

    @Override
    protected int getLayoutId() {
        return com.jr.cdxs.ptreader.R.layout.recharge_coin_fragment;
    }

    @Override
    protected void initView() {
        payViewModel = getViewModel(PayViewModel.class);
        adapter = new ChargeItemAdapter();
        adapter.setClickListener(new ChargeItemAdapter.ChargeItemClickListener() {
            // The selection is updated before refreshPayState, so the refresh runs with the newly
            // chosen row.
            @Override
            public void onItemClick(View v, Object data, int position) {
                adapter.setSelectedPosition(position);
                refreshPayState();
            }

            @Override
            public void onCouponClick() {
                // The recharge screen hears the choice (CouponChoiceActivity.REQUEST_CODE).
                if (getActivity() != null) {
                    CouponChoiceActivity.start(getActivity());
                }
            }
        });
        binding.rechargeList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rechargeList.setAdapter(adapter);
        // the tab's own pay buttons (the screen's pay row is hidden on the coin tab)
        new PayChannelPanel(binding.panelPayGoogleHuaweiStub, this::startPayment).refresh();

        payViewModel.getChargeItemList().observe(this, new Observer<ArrayList<Response_3703.ChargeItem_3703>>() {
            @Override
            public void onChanged(ArrayList<Response_3703.ChargeItem_3703> items) {
                // The loading shown at the end of initView is hidden by the first list, even a
                // null one, which gives an empty list with no selection.
                hideLoading();
                List<PayItemWrappers.ChargeItemWrapper> rows = new ArrayList<>();
                if (items != null) {
                    for (Response_3703.ChargeItem_3703 item : items) {
                        rows.add(new PayItemWrappers.ChargeItemWrapper(item));
                    }
                }
                adapter.setDataList(rows);
                // the first item is chosen until the user picks another
                adapter.resetSelection(rows.isEmpty() ? -1 : 0);
                refreshPayState();
            }
        });
        payViewModel.getRemainingTimeData().observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long millis) {
                // Null or zero hides the countdown; a positive value, e.g. 90000, shows it and
                // starts it with that value.
                boolean counting = millis != null && millis > 0;
                binding.countdownGroup.setVisibility(counting ? View.VISIBLE : View.GONE);
                if (counting) {
                    binding.timeCountdown.start(millis);
                }
            }
        });
        payViewModel.getCouponInfoData().observe(this, data -> {
            // Only the effective coupons go to the adapter; null data leaves its coupons as they
            // were.
            if (data != null) {
                adapter.setCoupons(data.effectiveCoupons);
            }
        });

        // Loading shows before the requests so it covers the wait for the first list.
        showLoading();
        payViewModel.loadDefaultChargeItems(getBookId(), getPaySource());
        payViewModel.loadCouponInfo();
    }

    /** The coupon chosen on the coupon screen (its id), -1 for none. */
    public void setOffsetMoney(int couponId) {
        // Before initView the adapter does not exist and the coupon choice is dropped.
        if (adapter != null) {
            adapter.setCouponFilter(couponId);
        }
    }

    private Response_3703.ChargeItem_3703 getSelectedItem() {
        if (adapter == null) {
            return null;
        }
        int position = adapter.getSelectedPosition();
        // A position of -1 from an empty list, or one past the rows, gives no item.
        if (position < 0 || position >= adapter.getItemCount()) {
            return null;
        }
        PayItemWrappers.ChargeItemWrapper wrapper = adapter.getItem(position);
        // A wrapper without a charge item, such as one built with only a type, also yields null.
        return wrapper == null ? null : wrapper.item;
    }

    @Override
    public PayParameterData getPayParameter(boolean showMsg) {
        return buildPayParameter(showMsg, 0);
    }

    @Override
    public PayParameterData buildPayParameter(boolean showMsg, int rechargeType) {
        Response_3703.ChargeItem_3703 item = getSelectedItem();
        // Without a selected item that has an id there is nothing to pay, so callers get null.
        if (item == null || TextUtils.isEmpty(item.itemId)) {
            return null;
        }
        int couponId = adapter.getSelectedCouponId();
        // Only a positive coupon id is sent; 0 or the -1 of no choice becomes an empty string.
        PayParameterData params = new PayParameterData(item.itemId, item.shopItemId, item.price, "", couponId > 0 ? String.valueOf(couponId) : "");
        params.paySource = getPaySource();
        return params;
    }

    @Override
    public void refreshPayState() {
        // Only the recharge screen is told; in any other activity the change is not reported.
        if (getActivity() instanceof RechargeActivity) {
            ((RechargeActivity) getActivity()).refreshPayButtons();
        }
    }
}
