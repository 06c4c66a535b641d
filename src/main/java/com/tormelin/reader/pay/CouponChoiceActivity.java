package com.tormelin.reader.pay;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.tormelin.commonlib.common.BaseViewModelActivity;
import com.tormelin.reader.pay.adapter.CouponDetailAdapter;
import com.tormelin.reader.pay.adapter.PayItemWrappers.CouponItemWrapper;
import com.tormelin.reader.pay.viewmodel.CouponViewModel;

import reader.changdu.com.reader.databinding.ActCouponChoiceLayoutBinding;

/**
 * The coupon choice of the recharge screen: the user's usable coupons, then the ones that can't
 * be used (action 500371, CouponViewModel.loadCoupons), and "no coupon". A tap on a usable coupon
 * returns its id in EXTRA_OFFSET_MONEY (-1 for none) to the recharge screen, which passes it to
 * the coin tab.
 */
public class CouponChoiceActivity extends BaseViewModelActivity<ActCouponChoiceLayoutBinding> {
    public static final int REQUEST_CODE = 773;
    public static final String EXTRA_OFFSET_MONEY = "offset_money";

    /** Opens the choice for the activity's result (the recharge screen reads REQUEST_CODE). */
    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, CouponChoiceActivity.class), REQUEST_CODE);
    }

    @Override
    public int getLayoutId() {
        return com.jr.cdxs.ptreader.R.layout.act_coupon_choice_layout;
    }

    @Override
    public void initView() {
        binding.navigationBar.setTitle(getString(com.jr.cdxs.ptreader.R.string.lay_coupon_choice_title));
        CouponDetailAdapter adapter = new CouponDetailAdapter();
        // Only a usable coupon can be chosen; the others are shown greyed.
        adapter.setItemClickListener(v -> {
            if (v.getTag() instanceof CouponItemWrapper && ((CouponItemWrapper) v.getTag()).effective) {
                choose(((CouponItemWrapper) v.getTag()).coupon.id);
            }
        });
        binding.couponList.setLayoutManager(new LinearLayoutManager(this));
        binding.couponList.setAdapter(adapter);
        binding.unuseCoupon.setOnClickListener(v -> choose(-1));

        CouponViewModel viewModel = getViewModel(CouponViewModel.class);
        viewModel.getCouponItems().observe(this, items -> {
            if (items != null) {
                for (CouponItemWrapper item : items) {
                    item.enabled = item.effective;
                }
            }
            adapter.setDataList(items);
            binding.hasNoCoupon.setVisibility(items == null ? View.VISIBLE : View.GONE);
        });
        viewModel.loadCoupons(0, -1);
    }

    private void choose(int couponId) {
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_OFFSET_MONEY, couponId));
        finish();
    }
}
