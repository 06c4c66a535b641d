/*
 * Shows a list of gift-money entries together with the remaining total. initView sets up the list,
 * starts GiftMoneyDetailViewModel.loadDetail and observes its response. That response switches
 * between the list and an empty state and fills in the total.
 */
package com.tormelin.reader.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenberen.pay.base.R;
import com.tormelin.beandata.sign.Response_10005;
import com.tormelin.commonlib.common.BaseViewModelActivity;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.reader.adapter.GiftDetailAdapter;
import com.tormelin.reader.viewmodel.GiftMoneyDetailViewModel;

import java.util.List;

import reader.changdu.com.reader.databinding.ActGiftMoneyDetailLayoutBinding;

/**
 * 礼金明细
 */


public class GiftMoneyActivity extends BaseViewModelActivity<ActGiftMoneyDetailLayoutBinding> {

    private GiftDetailAdapter adapter;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, GiftMoneyActivity.class));
    }

    @Override
    public void initView() {
        showWait();
        adapter = new GiftDetailAdapter();
        binding.giftList.setAdapter(adapter);
        binding.giftList.setLayoutManager(new LinearLayoutManager(this));
        // The load starts before observeGiftData subscribes; a response already set still arrives,
        // since LiveData delivers its latest value to a new active observer.
        getViewModel(GiftMoneyDetailViewModel.class).loadDetail();
        binding.noDataLayout.noneText.setText(ResourceUtils.getString(R.string.coins_nodetail_info));
        observeGiftData();
    }

    private void observeGiftData() {
        getViewModel(GiftMoneyDetailViewModel.class).getResponseLiveData().observe(this, new Observer<Response_10005>() {
            @Override
            public void onChanged(Response_10005 response) {
                hideWait();
                // A null response only closes the wait dialog, leaving the list, empty state and
                // total as they were.
                if (response != null) {
                    List<Response_10005.GiftItem> gifts = response.gifts;
                    // A null or empty gift list shows the empty-state group with the no-detail
                    // text set in initView; otherwise the list is shown and the group hidden.
                    if (gifts != null && !gifts.isEmpty()) {
                        adapter.setData(gifts);
                        binding.giftList.setVisibility(View.VISIBLE);
                        binding.noDataGroup.setVisibility(View.GONE);
                    } else {
                        binding.noDataGroup.setVisibility(View.VISIBLE);
                        binding.giftList.setVisibility(View.GONE);
                    }
                    // The label and the amount go into two separate views: the label text followed
                    // by ": ", and response.total as a plain number.
                    String headerText = ResourceUtils.getString(R.string.remain_money) + ": ";
                    binding.giftNum.setText(headerText);
                    binding.giftNum1.setText(String.valueOf(response.total));
                }
            }
        });
    }


    @Override
    public int getLayoutId() {
        return com.jr.cdxs.ptreader.R.layout.act_gift_money_detail_layout;
    }
}
