/*
 * Runs the batch chapter purchase dialog: the constructor wires the offer grid and the close and
 * buy buttons and shows the loading state, setData fills the balance, texts and offers and selects
 * the first one, and showPrice redraws the price and shortfall parts for whichever offer is
 * selected. Buy goes through onBuyClick, which either opens the charge link or calls buy; buy
 * sends an HTTP request to the offer's href with the book and chapter ids and, on a 10000 result,
 * dismisses and calls the BuyCallback. The buying flag keeps a second request from starting while
 * one is pending.
 */
package com.tormelin.reader.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.tormelin.beandata.batchchapter.MulityCore2Info;
import com.tormelin.beandata.batchchapter.Response_10112;
import com.tormelin.bookread.text.BuyManager;
import com.tormelin.commonlib.adapter.HolderArrayAdapter;
import com.tormelin.commonlib.common.AbsPopupWindow;
import com.tormelin.commonlib.common.ActionRouter;
import com.tormelin.commonlib.common.BaseDialog;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.content.response.BuyResponse;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.net.ByteResolver;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import reader.changdu.com.reader.databinding.BatchItemLayoutBinding;
import reader.changdu.com.reader.databinding.PopChapterBatchBuyBinding;

/**
 * Batch chapter purchase popup of the book detail page. It shows a loading state until setData
 * brings the offers (action 10112) from the reading position on; the first offer is selected. Buy
 * requests the selected offer's href for this book and chapter, and on success tells the buy
 * callback; while the balance does not cover the offer, buy opens the recharge link instead.
 */
public class RewardPopup extends BaseDialog<RewardPopup.BatchBuyHolder> {
    /** resultState of a successful chapter purchase. */
    private static final int RESULT_OK = 10000;

    private final String bookId;
    private final String chapterId;
    private BuyManager.BuyCallback buyCallback;
    /**
     * The last offer response from setData; null until then, and read by showPrice, isBalanceShort
     * and onBuyClick.
     */
    private Response_10112 data;
    private final OfferAdapter offerAdapter;
    /**
     * True from sending a buy request until its success or error callback, so taps in between are
     * ignored.
     */
    private boolean buying;

    public RewardPopup(Activity activity, String bookId, String chapterId) {
        super(activity);
        this.bookId = bookId;
        this.chapterId = chapterId;

        PopChapterBatchBuyBinding binding = getViewHolder().binding;
        offerAdapter = new OfferAdapter(activity);
        binding.batchItemList.setAdapter(offerAdapter);
        // Selecting and then calling showPrice updates the price, original price and shortfall
        // text for the tapped offer.
        binding.batchItemList.setOnItemClickListener((parent, view, position, id) -> {
            offerAdapter.selectPosition(position);
            showPrice();
        });
        // Strike-through is added to the existing paint flags, keeping the others.
        binding.originCoin.getPaint().setFlags(binding.originCoin.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        binding.close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        binding.buy.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onBuyClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Until setData the price part is hidden behind the loading state.
        binding.showLoading.setVisibility(View.VISIBLE);
        binding.showPrice.setVisibility(View.GONE);
        // Buy stays disabled until showPrice finds a selected offer.
        binding.buy.setEnabled(false);
    }

    public void setBuyCallback(BuyManager.BuyCallback buyCallback) {
        this.buyCallback = buyCallback;
    }

    public void showPopup() {
        showInternal(false);
    }

    /**
     * Fills the popup from the offer. A null offer keeps the loading state.
     */
    public void setData(Response_10112 data) {
        if (data == null) {
            return;
        }
        // Stored before the adapter is filled, since showPrice reads data.tips and data.lesstips.
        this.data = data;
        PopChapterBatchBuyBinding binding = getViewHolder().binding;
        binding.title.setText(data.title);
        binding.startChapter.setText(data.startchapter);
        binding.currentCoin.setText(String.valueOf(data.usercoins));
        // The gift money and its separator show only when there is gift money.
        boolean hasGift = data.giftmoney > 0;
        binding.currentGiftMoney.setText(String.valueOf(data.giftmoney));
        binding.currentGiftMoney.setVisibility(hasGift ? View.VISIBLE : View.GONE);
        binding.currentGiftMoneySplit.setVisibility(hasGift ? View.VISIBLE : View.GONE);
        binding.autoBuyNewChapter.setText(data.autobuytips);
        binding.autoBuyNewChapter.setVisibility(TextUtils.isEmpty(data.autobuytips) ? View.GONE : View.VISIBLE);
        // Without a server label the button keeps its layout text.
        if (!TextUtils.isEmpty(data.btnstr)) {
            binding.buy.setText(data.btnstr);
        }

        offerAdapter.setData(data.items);
        // An empty or null offer list leaves nothing selected, so showPrice clears the price and
        // keeps buy disabled.
        if (data.items != null && !data.items.isEmpty()) {
            offerAdapter.selectPosition(0);
        }

        binding.showLoading.setVisibility(View.GONE);
        binding.showPrice.setVisibility(View.VISIBLE);
        showPrice();
    }

    /** The selected offer, or null when there is none. */
    @Nullable
    MulityCore2Info getSelectedOffer() {
        List<MulityCore2Info> selected = offerAdapter.getSelectedItems();
        // Only the first selected item counts; a null or empty selection gives null.
        return selected == null || selected.isEmpty() ? null : selected.get(0);
    }

    /** True while the balance (coins plus gift money) does not cover the selected offer. */
    boolean isBalanceShort() {
        MulityCore2Info offer = getSelectedOffer();
        // For example an offer coin "120" against 100 coins and 10 gift money gives 120 > 110, so
        // the balance is short; with no data or no offer it is never short, and an unreadable coin
        // parses to 0.
        return data != null && offer != null && parseCoin(offer.coin) > data.usercoins + data.giftmoney;
    }

    private void showPrice() {
        PopChapterBatchBuyBinding binding = getViewHolder().binding;
        MulityCore2Info offer = getSelectedOffer();
        binding.buy.setEnabled(offer != null);
        // With no offer every price part is cleared or hidden, so a previous offer's numbers do
        // not stay.
        if (offer == null) {
            binding.needCoin.setText("");
            binding.originCoin.setVisibility(View.GONE);
            binding.needCoinTip.setVisibility(View.GONE);
            binding.lessThenCoin.setVisibility(View.GONE);
            return;
        }
        binding.needCoin.setText(offer.coin);
        // The crossed-out original price shows only when it is above the price paid.
        binding.originCoin.setText(String.valueOf(offer.origin_Coin));
        // Compares the numeric origin_Coin with coin parsed by parseCoin, e.g. 150 against "120"
        // shows it.
        binding.originCoin.setVisibility(offer.origin_Coin > parseCoin(offer.coin) ? View.VISIBLE : View.GONE);
        // Offers reach the adapter only through setData, so once one is selected data is non-null
        // here.
        binding.needCoinTip.setText(data.tips);
        binding.needCoinTip.setVisibility(TextUtils.isEmpty(data.tips) ? View.GONE : View.VISIBLE);
        binding.lessThenCoin.setText(data.lesstips);
        // The shortfall tip shows while isBalanceShort holds.
        binding.lessThenCoin.setVisibility(isBalanceShort() ? View.VISIBLE : View.GONE);
    }

    private void onBuyClick(View v) {
        MulityCore2Info offer = getSelectedOffer();
        // Ignored with no offer or while a request is still pending.
        if (offer == null || buying) {
            return;
        }
        // A short balance never buys; it opens the charge link when one is given and otherwise
        // does nothing.
        if (isBalanceShort()) {
            if (!TextUtils.isEmpty(data.tochargelink)) {
                ActionRouter.openUrlFromView(v, data.tochargelink);
            }
            return;
        }
        // An offer without an href cannot be requested.
        if (TextUtils.isEmpty(offer.href)) {
            return;
        }
        buy(offer);
    }

    /**
     * Requests the offer's buy action for this book and chapter. On success the popup closes and
     * the buy callback hears of the batch, with the first bought chapter's download location.
     */
    private void buy(final MulityCore2Info offer) {
        // BookId and ChapterId are set as parameters on the request built from the offer's href.
        ServerRequestParams params = new ServerRequestParams(false);
        params.putParam("BookId", bookId);
        params.putParam("ChapterId", chapterId);
        params.setUrl(offer.href);
        // Set before the request so a second tap during it returns early in onBuyClick; both
        // callbacks reset it.
        buying = true;
        HttpHelper.Companion.createHelper().newBuilder()
                .setDataClass(BuyResponse.class)
                .setUrl(params.buildDefaultUrl())
                .setTag(20002)
                .setResolver(ByteResolver.class)
                .setForcePull(true)
                .setCallback(new HttpCallback<BuyResponse>() {
                    @Override
                    public void onPulled(@Nullable BuyResponse ndData) {
                        buying = false;
                        // A null response or any resultState other than RESULT_OK shows the
                        // server's errMsg, or an empty toast text, and keeps the popup open.
                        if (ndData == null || ndData.resultState != RESULT_OK) {
                            ToastHelper.enqueueShortText(ndData == null || TextUtils.isEmpty(ndData.errMsg) ? "" : ndData.errMsg);
                            return;
                        }
                        // The buy info carries the offer's value and marks the purchase as a
                        // batch.
                        BuyManager.BuyInfo buyInfo = new BuyManager.BuyInfo();
                        buyInfo.value = offer.value;
                        buyInfo.batchBuy = true;
                        // The popup closes before the callback runs, so the callback works with it
                        // already dismissed.
                        dismiss();
                        if (buyCallback != null) {
                            buyCallback.onBought(buyInfo, ndData.downloadUrl);
                        }
                    }

                    @Override
                    public void onError(int code, @Nullable Throwable throwable) {
                        // Network failures only log; with buying cleared the user can tap buy
                        // again.
                        buying = false;
                        LogUtils.logError(throwable);
                    }
                }).get();
    }

    /**
     * Turns a coin string into an int: " 120 " gives 120, while null, empty or non-numeric text
     * such as "12a" gives 0.
     */
    private static int parseCoin(String coin) {
        try {
            return TextUtils.isEmpty(coin) ? 0 : Integer.parseInt(coin.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected View createContentView(Context context) {
        return LayoutInflater.from(context).inflate(com.jr.cdxs.ptreader.R.layout.pop_chapter_batch_buy, null, false);
    }

    @Override
    protected BatchBuyHolder createViewHolder() {
        return new BatchBuyHolder();
    }

    public static final class BatchBuyHolder implements AbsPopupWindow.ViewHolder {
        PopChapterBatchBuyBinding binding;

        @Override
        public void bindView(View root) {
            binding = PopChapterBatchBuyBinding.bind(root);
        }
    }

    /** The offers in the popup's grid; the selected one is marked activated. */
    static class OfferAdapter extends HolderArrayAdapter<MulityCore2Info, OfferAdapter.OfferHolder> {

        OfferAdapter(Context context) {
            super(context);
        }

        @Override
        protected OfferHolder createViewHolder(ViewGroup parent, int viewType) {
            // Each row inflates batch_item_layout against the parent without attaching it, and
            // gets the adapter so it can check selection.
            return new OfferHolder(LayoutInflater.from(parent.getContext()).inflate(com.jr.cdxs.ptreader.R.layout.batch_item_layout, parent, false), this);
        }

        static class OfferHolder extends HolderArrayAdapter.Holder<MulityCore2Info> {
            final OfferAdapter adapter;
            final BatchItemLayoutBinding binding;

            OfferHolder(View view, OfferAdapter adapter) {
                super(view);
                this.adapter = adapter;
                binding = BatchItemLayoutBinding.bind(view);
                // Done once per holder; the flag stays on as the row is reused for other offers.
                binding.originCoinTv.getPaint().setFlags(binding.originCoinTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }

            @Override
            protected void onBind(MulityCore2Info offer) {
                if (offer == null) {
                    return;
                }
                // The grid resets its children's selected state as it lays them out, so the chosen
                // offer is marked activated.
                view.setActivated(adapter.isSelected(offer));
                binding.title.setText(offer.name);
                binding.coinTv.setText(offer.coin);
                binding.originCoinTv.setText(String.valueOf(offer.origin_Coin));
                // Here the original price shows whenever it is above zero, e.g. 150, whatever the
                // offer's coin.
                binding.originCoinTv.setVisibility(offer.origin_Coin > 0 ? View.VISIBLE : View.GONE);
                binding.disTv.setText(offer.discount);
                // The discount label is hidden when empty or "0".
                binding.disTv.setVisibility(TextUtils.isEmpty(offer.discount) || "0".equalsIgnoreCase(offer.discount) ? View.GONE : View.VISIBLE);
            }
        }
    }
}
