/*
 * Supplies coupon data to the pay screens through LiveData holders that are each created on first
 * access by their getter. `loadCoupons` makes one request for a pay configuration. It merges the
 * usable and unusable coupons into a single list of `CouponItemWrapper` entries, with exactly one
 * usable coupon pre-selected. `loadCouponPage` pages through coupons one type at a time. It keeps
 * a page counter and an exhausted flag per type in two maps, and delivers each page to the
 * LiveData for types 0, 1 or 2. `markExhausted` lets a caller set the exhausted flag directly.
 */
package com.tormelin.reader.pay.viewmodel;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.tormelin.reader.pay.adapter.PayItemWrappers.CouponItemWrapper;

import com.fenberen.pay.base.R;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.coupon.Action_500371;
import com.tormelin.beandata.coupon.Action_500372;
import com.tormelin.beandata.coupon.CouponsData;
import com.tormelin.commonlib.common.BaseViewModel;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.extend.HttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponViewModel extends BaseViewModel {
    /**
     * Filled only by `loadCoupons`; observe it through `getCouponItems()` so the holder exists
     * before anything is posted.
     */
    private MutableLiveData<List<CouponItemWrapper>> couponItems;

    public MutableLiveData<List<CouponItemWrapper>> getCouponItems() {
        if (couponItems == null) {
            couponItems = new MutableLiveData<>();
        }
        return couponItems;
    }

    /**
     * 当前页码
     */
    private Map<Integer, Integer> pageCounters = new HashMap<>();

    /**
     * 是否触底
     */
    private Map<Integer, Boolean> exhaustedFlags = new HashMap<>();

    /**
     * 是否触底
     */
    public boolean isExhausted(int type) {
        // A type that has never been marked has no entry, so `get` returns null and the method
        // answers false.
        Boolean flag = exhaustedFlags.get(type);
        return flag != null ? flag : false;
    }

    /**
     * Receives pages requested with type 2; `postCoupons` is the only writer.
     */
    private MutableLiveData<List<CouponsData>> couponsType2;

    public MutableLiveData<List<CouponsData>> getCouponsType2() {
        if (couponsType2 == null) {
            couponsType2 = new MutableLiveData<>();
        }
        return couponsType2;
    }

    private MutableLiveData<List<CouponsData>> couponsType0;

    public MutableLiveData<List<CouponsData>> getCouponsType0() {
        if (couponsType0 == null) {
            couponsType0 = new MutableLiveData<>();
        }
        return couponsType0;
    }

    private MutableLiveData<List<CouponsData>> couponsType1;

    public MutableLiveData<List<CouponsData>> getCouponsType1() {
        if (couponsType1 == null) {
            couponsType1 = new MutableLiveData<>();
        }
        return couponsType1;
    }

    /**
     * `payId` is sent as `payCfgId`, and `id` names the coupon to pre-select. For example, with
     * usable coupons A (id 5) and B (id 7), `id` 7 selects B, while `id` 9 matches nothing and A
     * is selected.
     */
    public void loadCoupons(int payId, int id) {
        ServerRequestParams param = new ServerRequestParams();
        param.putParam("payCfgId", payId);
        String url = param.buildActionUrl(500371);
        httpHelper.newBuilder().setDataClass(Action_500371.class).setUrl(url).setTag(500371).setCallback(new HttpCallback<BaseData<Action_500371>>() {
            @Override
            public void onPulled(BaseData<Action_500371> ndData) {
                // Any other status code posts nothing, so observers keep the previous list.
                if (ndData.StatusCode == 10000) {
                    ArrayList<CouponItemWrapper> actionCallbacks = new ArrayList<>();
                    Action_500371 data = ndData.get();
                    List<CouponsData> effectives = data.effectiveCoupons;

                    // Set on every match; if several usable coupons share `id`, each of them is
                    // selected and the default is skipped.
                    boolean selected = false;
                    if (effectives != null) {
                        for (int i = 0; i < effectives.size(); i++) {
                            CouponItemWrapper actionCallback = new CouponItemWrapper();
                            CouponsData couponsData = effectives.get(i);
                            actionCallback.coupon = couponsData;
                            if (couponsData.id == id) {
                                actionCallback.selected = true;
                                selected = true;
                            }
                            actionCallback.effective = true;
                            actionCallbacks.add(actionCallback);
                        }
                        // 未匹配到指定优惠券时默认选中第一张
                        if (!selected && actionCallbacks.size() > 0) {
                            actionCallbacks.get(0).selected = true;
                        }
                    }
                    List<CouponsData> ineffectives = data.ineffectiveCoupons;
                    if (ineffectives != null) {
                        for (int i = 0; i < ineffectives.size(); i++) {
                            CouponItemWrapper actionCallback = new CouponItemWrapper();
                            CouponsData couponsData = ineffectives.get(i);
                            actionCallback.coupon = couponsData;
                            // Only the first unusable coupon is flagged, which marks where the
                            // unusable part begins in the merged list (usable coupons come first).
                            if (i == 0) {
                                actionCallback.firstIneffective = true;
                            }
                            actionCallback.effective = false;
                            actionCallbacks.add(actionCallback);
                        }
                    }
                    // An empty merged list is posted as null, so observers see the same value
                    // whether both lists were null or both were empty.
                    if (actionCallbacks.isEmpty()) {
                        getCouponItems().postValue(null);
                    } else {
                        getCouponItems().postValue(actionCallbacks);
                    }

                }
            }

            @Override
            public void onError(int errCode, @Nullable Throwable throwable) {
                // On a network error only a toast is shown; `couponItems` keeps its old value.
                ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
            }
        }).get();
    }

    public void loadCouponPage(int type) {
        // The counter advances before the request, so the first call for a type sends pi=1 and the
        // next sends pi=2; a failed request steps the counter back so that page is asked for again.
        int page = pageCounters.get(type) == null ? 0 : pageCounters.get(type);
        page = page + 1;
        pageCounters.put(type, page);
        // Captured so the callbacks can roll back to the page before this one. For example, if a
        // request for page 3 fails, the counter becomes 2 and the next call asks for page 3 again.
        final int requestedPage = page;
        ServerRequestParams param = new ServerRequestParams();
        param.putParam("pi", page);
        // The page size is fixed at 10.
        param.putParam("ps", 10);
        // `type` also chooses the target LiveData in `postCoupons`; a type other than 0, 1 or 2 is
        // still requested, but its result goes nowhere.
        param.putParam("type", type);

        String url = param.buildActionUrl(500372);

        httpHelper.newBuilder().setDataClass(Action_500372.class)
                .setUrl(url)
                .setTag(500372)
                .setCallback(new HttpCallback<BaseData<Action_500372>>() {
                    @Override
                    public void onPulled(BaseData <Action_500372> ndData) {
                        if (ndData.StatusCode == 10000) {
                            // A successful response with null `couponItems` posts nothing and
                            // leaves the counter advanced.
                            if (ndData.get().couponItems != null) {
                                if (ndData.get().couponItems.isEmpty()) {
                                    // An empty page sets the flag, and the empty list is still
                                    // posted below so observers can stop a loading state.
                                    exhaustedFlags.put(type, true);//没有更多了 标记到底部
                                }
                                postCoupons(ndData.get().couponItems, type);
                            }
                        } else {
                            // A non-success status is handled like a network error, minus the
                            // toast: the counter is rolled back and null is posted.
                            pageCounters.put(type, requestedPage - 1);
                            postCoupons(null, type);
                        }
                    }

                    @Override
                    public void onError(int errCode, @Nullable Throwable throwable) {
                        ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
                        pageCounters.put(type, requestedPage - 1);
                        postCoupons(null, type);
                    }

                    // Uses `setValue`, which LiveData only allows on the main thread, so these
                    // callbacks must arrive there.
                    private void postCoupons(List<CouponsData> coupons, int type) {
                        if (type == 0) {
                            getCouponsType0().setValue(coupons);
                        }
                        if (type == 1) {
                            getCouponsType1().setValue(coupons);
                        }
                        if (type == 2) {
                            getCouponsType2().setValue(coupons);
                        }
                    }
                }).get();
    }

    public void markExhausted(int type) {
        // Negative types are ignored; any non-negative type is accepted, even one with no LiveData
        // of its own.
        if (type < 0) return;
        exhaustedFlags.put(type, true);
    }
}
