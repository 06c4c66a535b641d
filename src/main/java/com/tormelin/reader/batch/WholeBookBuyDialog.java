/*
 * Shows the price for buying a whole book and carries out that purchase. loadBuyInfo requests
 * action 40122 with the book id, and on status 10000 showBuyInfo fills the views and keeps the
 * response in buyInfo, which the buy button and buyWholeBook later read. A purchase runs
 * BuyManager.purchase on a pool thread and then returns to the UI thread. Success records the book
 * as bought, sends message 3322 to the caller's handler and dismisses; any other status reloads
 * the price. A recharge observer flags balance changes, and each resume after the first either
 * buys using the balance or reloads.
 */
package com.tormelin.reader.batch;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.fenberen.pay.base.GoogleRechargeObservable;
import com.fenberen.pay.base.R;
import com.tormelin.analytics.Analytics;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.batchchapter.Response_40122;
import com.tormelin.bookread.text.BuyManager;
import com.tormelin.commonlib.common.ActionRouter;
import com.tormelin.commonlib.common.AppCommonUtils;
import com.tormelin.commonlib.common.BaseActivity;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.dialog.BaseDialogFragment;
import com.tormelin.commonlib.ndaction.NdActionHandler;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.commonlib.utils.ClickUtils;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.commonlib.view.TextStyleUtils;
import com.tormelin.commonlib.view.ViewHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.net.utils.ThreadPools;

import java.lang.ref.WeakReference;
import java.util.Observable;
import java.util.Observer;

import reader.changdu.com.reader.databinding.WholeBookBuyDialogLayoutBinding;

public class WholeBookBuyDialog extends BaseDialogFragment {
    /**
     * Holds the last price response shown. It stays null until the first successful load, and the
     * buy paths check it before use.
     */
    Response_40122 buyInfo;
    private String bookId;
    /**
     * Lets onResume skip its work on the first resume, since initView has already started a load.
     */
    private boolean firstResume = true;

    WholeBookBuyDialogLayoutBinding binding;
    NdActionHandler resultHandler;

    /**
     * The framework recreates fragments through a no-argument constructor. A dialog built this way
     * has a null bookId, so loadBuyInfo and buyWholeBook return at once.
     */
    public WholeBookBuyDialog() {
    }

    public WholeBookBuyDialog(String bookId, NdActionHandler ndActionHandler) {
        this.bookId = bookId;
        this.resultHandler = ndActionHandler;
    }


    /**
     * Records the purchase before notifying the handler with 3322, then dismisses with state loss
     * allowed so the dismiss works even after the host has saved its state.
     */
    private void finishWithSuccess() {
        com.tormelin.common.BookPurchaseUtils.addBookBought(bookId);
        if (resultHandler != null) {
            resultHandler.sendEmptyMessage(3322);
        }
        dismissAllowingStateLoss();
    }

    /**
     * Expects initView to have bound the views. A null response leaves both the views and buyInfo
     * unchanged.
     */
    public void showBuyInfo(Response_40122 buyInfo) {
        if (buyInfo == null) {
            return;
        }
        this.buyInfo = buyInfo;

        binding.subTitle.setText(buyInfo.tips);
        binding.coinTv.setText(buyInfo.coins);
        binding.originCoinTv.setText(buyInfo.origin_coin);
        binding.disTv.setText(TextStyleUtils.applyTextStyle(binding.disTv.getContext(), buyInfo.discountstr,1.3f));
        binding.disTv.setVisibility(TextUtils.isEmpty(buyInfo.discountstr)? View.GONE : View.VISIBLE);

        // Both links travel as view tags under style_click_wrap_data, where the shared click
        // listener reads them. An empty recharge link hides the whole recharge group.
        binding.moreCharge.setTag(R.id.style_click_wrap_data, buyInfo.tochargelink);
        binding.moreRechargeGroup.setVisibility(TextUtils.isEmpty(buyInfo.tochargelink)? View.GONE : View.VISIBLE);

        binding.doBtn.setText(buyInfo.btnstr);
        binding.doBtn.setTag(R.id.style_click_wrap_data, buyInfo.href);

        binding.balanceCoinTv.setText(String.valueOf(buyInfo.usercoins));
        binding.balanceGiftCoinTv.setText(String.valueOf(buyInfo.giftmoney));

        // Tracking errors are only logged, so they never stop the price from showing.
        try {
            Analytics.trackPath(buyInfo.trackposition, null);
        } catch (Exception e) {
            LogUtils.logError(e);
        }


    }

    /**
     * useBalance is false from the buy button and true when a resume follows a balance change. The
     * activity is held weakly so the pool task does not keep it alive, and both the pool task and
     * the UI runnable stop if it has been collected.
     */
    public void buyWholeBook(boolean useBalance) {
        if (bookId == null) {
            return;
        }
        showLoadingState();
        WeakReference<Activity> activityRef = new WeakReference<>(getActivity());

        ThreadPools.getPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (buyInfo != null) {
                        Analytics.trackPosition(buyInfo.trackposition);
                    }
                } catch (Exception e) {
                    LogUtils.logError(e);
                }
                BaseActivity activity = (BaseActivity) activityRef.get();
                if (activity == null) {
                    return;
                }

                BaseData data = BuyManager.purchase(getActivity(), bookId, useBalance);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Ends the loading state before the early returns below, so a missing
                        // activity or a null result still clears it.
                        finishLoadingState();
                        BaseActivity activity = (BaseActivity) activityRef.get();
                        if (activity == null) {
                            return;
                        }

                        if (AppCommonUtils.isActivityGone(activity)) {
                            return;
                        }
                        if (data == null) {
                            return;
                        }
                        // The server description is shown for success and failure alike. Status
                        // 10000 counts as success; any other code reloads the price so the dialog
                        // shows current figures.
                        ToastHelper.enqueueLongText(data.Description);
                        if (data.StatusCode == 10000) {
                            finishWithSuccess();
                        } else {
                            loadBuyInfo();
                        }
                    }
                });
            }
        });
    }

    public void loadBuyInfo() {
        if (bookId == null) {
            return;
        }
        ServerRequestParams params = new ServerRequestParams();
        params.putParam("bookid", bookId);
        String url = params.buildActionUrl(40122);
        // A status other than 10000 only shows its description and leaves the views untouched. A
        // null response is ignored, and a network error shows the no-network toast.
        sendRequest(url, 40122, new HttpCallback<BaseData<Response_40122>>() {
            @Override
            public void onPulled(@Nullable BaseData<Response_40122> ndData) {
                if (ndData != null) {
                    if (ndData.StatusCode != 10000) {
                        ToastHelper.enqueueShortText(ndData.Description);
                        return;
                    }

                    showBuyInfo(ndData.get());
                }
            }

            @Override
            public void onError(int errorCode, @Nullable Throwable t) {
                ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
            }
        });
    }

    /**
     * Set by the recharge observer and read in onResume to choose between buying and reloading;
     * nothing in this class resets it to false.
     */
    boolean balanceChanged = false;
    Observer balanceObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            // 余额有变化了
            balanceChanged = true;
        }
    };

    @Override
    public int getLayoutId() {
        return com.jr.cdxs.ptreader.R.layout.whole_book_buy_dialog_layout;
    }

    @Override
    public void initView(View view) {
        setCancelOutside(false);

        // Bind failures are logged and the dialog dismisses itself, so no later step runs with a
        // null binding.
        try {
            binding = WholeBookBuyDialogLayoutBinding.bind(view);
        } catch (Exception e) {
            LogUtils.logError(e);
        }

        if (binding == null) {
            dismissAllowingStateLoss();
            return;
        }

        binding.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        int radius = DensityUtils.dpToPxInt(12f);
        GradientDrawable drawable = DrawableUtil.createRoundRectDrawable(view.getContext(), Color.WHITE, radius);
        binding.getRoot().setBackground(drawable);

        // The eight-digit colour string carries an alpha byte ahead of the colour, giving the coin
        // area a translucent fill.
        GradientDrawable bgDrawable = DrawableUtil.createRoundRectDrawable(view.getContext(), Color.parseColor("#b3fff1eb"), DensityUtils.dpToPxInt(12f));
        binding.coinBuyBg.setBackground(bgDrawable);

        GradientDrawable btnDrawable = DrawableUtil.createGradientDrawable(view.getContext(),
                new int[]{Color.parseColor("#f52e69"), Color.parseColor("#ff2122")}, GradientDrawable.Orientation.LEFT_RIGHT, 0, 0, DensityUtils.dpToPxInt(20f));
        ViewHelper.setBackgroundDrawableKeepPadding(binding.doBtn, btnDrawable);

        binding.originCoinTv.getPaint().setFlags(binding.originCoinTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener acts only when ClickUtils.isRepeatClick returns true for this id
                // within 1000 ms. The buy button with a loaded status of 0 purchases directly
                // without balance. Every other case, including the recharge link, opens the tagged
                // href, and an empty or non-string tag does nothing.
                if (ClickUtils.isRepeatClick(v.getId(), 1000)) {
                    if (v.getId() == com.jr.cdxs.ptreader.R.id.do_btn) {
                        if (buyInfo != null && buyInfo.status == 0) {
                            buyWholeBook(false);
                            return;
                        }
                    }

                    String href;
                    if (v.getTag(R.id.style_click_wrap_data) instanceof String){
                        href = (String) v.getTag(R.id.style_click_wrap_data);
                    } else {
                        href = "";
                    }

                    if (TextUtils.isEmpty(href)){
                        return;
                    }

                    ActionRouter.openUrlFromView(v, href);
                }
            }
        };

        binding.doBtn.setOnClickListener(listener);
        binding.moreCharge.setOnClickListener(listener);

        // Registered here and removed in onDestroyView, so the observable does not hold this
        // dialog after its view is gone.
        GoogleRechargeObservable.getInstance().addObserver(balanceObserver);
        loadBuyInfo();
    }

    @Override
    public void onDestroyView() {
        GoogleRechargeObservable.getInstance().deleteObserver(balanceObserver);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Buys using the balance if a recharge was observed while away, and otherwise refreshes
        // the price.
        if (!firstResume) {
            if (balanceChanged) {
                buyWholeBook(true);
            } else {
                loadBuyInfo();
            }
        }
        firstResume = false;
    }

    /**
     * Sends a GET request whose body is parsed into Response_40122, tagging the call with the
     * given tag (40122 from loadBuyInfo).
     */
    public static void sendRequest(String url, int tag, HttpCallback<BaseData<Response_40122>> dataListener) {
        HttpHelper.Companion.createHelper()
                .newBuilder().setDataClass(Response_40122.class).setConsiderNetwork(Boolean.TRUE).setUrl(url).setTag(tag)
                .setCallback(dataListener).get();
    }
}
