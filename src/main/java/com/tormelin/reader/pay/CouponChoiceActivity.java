package com.tormelin.reader.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.coupon.Action_500371;
import com.tormelin.beandata.coupon.CouponsData;
import com.tormelin.commonlib.common.BaseActivity;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The coupon choice of the recharge screen: "no coupon" and the user's usable coupons (action
 * 500371, as the coin tab loads them). A tap returns the chosen coupon's id in
 * EXTRA_OFFSET_MONEY (-1 for none) to the recharge screen, which passes it to the coin tab.
 */
public class CouponChoiceActivity extends BaseActivity {
    public static final int REQUEST_CODE = 773;
    public static final String EXTRA_OFFSET_MONEY = "offset_money";

    private final List<CouponsData> coupons = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    /** Opens the choice for the activity's result (the recharge screen reads REQUEST_CODE). */
    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, CouponChoiceActivity.class), REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Row 0 is "no coupon"; the others follow the coupon list.
            int couponId = position == 0 ? -1 : coupons.get(position - 1).id;
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_OFFSET_MONEY, couponId));
            finish();
        });
        setContentView(list);
        showCoupons(null);

        loadCoupons();
    }

    /** The user's coupons (500371), as the coin tab's view model asks for them. */
    private void loadCoupons() {
        String url = new ServerRequestParams().buildActionUrl(500371);
        HttpHelper.Companion.createHelper().newBuilder().setDataClass(Action_500371.class).setUrl(url).setTag(500371).setCallback(new HttpCallback<BaseData<Action_500371>>() {
            @Override
            public void onPulled(BaseData<Action_500371> ndData) {
                if (ndData != null && ndData.StatusCode == 10000 && ndData.get() != null && !isFinishing()) {
                    showCoupons(ndData.get().effectiveCoupons);
                }
            }

            @Override
            public void onError(int errCode, @Nullable Throwable throwable) {
            }
        }).get();
    }

    private void showCoupons(List<CouponsData> effectiveCoupons) {
        coupons.clear();
        if (effectiveCoupons != null) {
            coupons.addAll(effectiveCoupons);
        }
        List<String> rows = new ArrayList<>();
        rows.add(getString(com.jr.cdxs.ptreader.R.string.coupon_choice_none));
        for (CouponsData coupon : coupons) {
            StringBuilder row = new StringBuilder();
            if (!TextUtils.isEmpty(coupon.couponTypeName)) {
                row.append(coupon.couponTypeName).append(' ');
            }
            row.append(coupon.currencySymbol == null ? "" : coupon.currencySymbol).append(coupon.amount == null ? "" : coupon.amount);
            if (!TextUtils.isEmpty(coupon.description)) {
                row.append('\n').append(coupon.description);
            }
            rows.add(row.toString());
        }
        adapter.clear();
        adapter.addAll(rows);
    }
}
