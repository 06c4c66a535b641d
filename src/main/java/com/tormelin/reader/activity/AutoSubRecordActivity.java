/*
 * Lists the auto-bought books. createContentView builds a RecyclerView with a vertical
 * LinearLayoutManager and an AutoBuyAdapter. initView then observes PaymentViewModel's auto-buy
 * items and asks it to load them. The observer writes into the adapter field, so that field must
 * be set before any items arrive.
 */
package com.tormelin.reader.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tormelin.beandata.pay.AutoBuyItem;
import com.tormelin.commonlib.common.BaseViewModelActivity;
import com.tormelin.reader.pay.adapter.AutoBuyAdapter;
import com.tormelin.reader.viewmodel.PaymentViewModel;

import java.util.List;

/**
 * The books bought automatically chapter by chapter (action 20006), opened from the payment
 * records. The list is its whole content.
 */
public class AutoSubRecordActivity extends BaseViewModelActivity<ViewBinding> {

    private RecyclerView listView;
    private AutoBuyAdapter adapter;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, AutoSubRecordActivity.class));
    }

    @Override
    public View createContentView() {
        listView = new RecyclerView(this);
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AutoBuyAdapter();
        listView.setAdapter(adapter);
        return listView;
    }

    @Override
    public void initView() {
        // Observing with this activity as the lifecycle owner limits updates to when the screen is
        // active.
        PaymentViewModel viewModel = getViewModel(PaymentViewModel.class);
        viewModel.getAutoBuyItems().observe(this, new Observer<List<AutoBuyItem>>() {
            @Override
            public void onChanged(List<AutoBuyItem> items) {
                // A failed load publishes null and leaves the shown list as it was.
                if (items != null) {
                    adapter.setData(items);
                }
            }
        });
        // The load is requested after observe is registered, so the observer above receives its
        // result.
        viewModel.loadAutoBuyItems();
    }
}
