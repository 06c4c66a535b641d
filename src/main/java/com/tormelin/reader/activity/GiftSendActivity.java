/*
 * Runs the screen for sending a gift on a book. initView reads the book id, sets up the two
 * adapters and observes GiftViewModel data for the gift list, the selected gift, the send records
 * and both balances. The send button either runs the gift's own action first, or calls sendGift at
 * once. A successful send goes to onGiftSent, which plays the gift effect and reloads the gifts.
 * The effect file comes from SvgaDownloadCache and is decoded by GiftEffectCallback with the
 * shared svgaParser. SvgaParseCallback then passes the drawable to showSuccessEffect, and both
 * paths share one lazily built success popup. scrollRunnable loops the record list on the app-wide
 * initHandler until onDestroy removes it.
 */
package com.tormelin.reader.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import androidx.lifecycle.Observer;

import com.tormelin.analytics.Analytics;
import com.tormelin.analytics.TrackPositionHelper;
import com.tormelin.beandata.gift.Response400102;
import com.tormelin.beandata.gift.ResponseGift400101;
import com.tormelin.beandata.gift.ResponseRecord400101;
import com.tormelin.commonlib.common.BaseViewModelActivity;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.ndaction.NdActionHandler;
import com.tormelin.commonlib.utils.ClickUtils;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.commonlib.view.ScrollLinearLayoutManager;
import com.tormelin.commonlib.view.ViewHelper;
import com.tormelin.net.utils.ThreadPools;
import com.tormelin.reader.ApplicationReader;
import com.tormelin.reader.gift.GiftContentAdapter;
import com.tormelin.reader.gift.GiftMessageAdapter;
import com.tormelin.reader.gift.GiftSendTask;
import com.tormelin.reader.gift.GiftSuccessPopup;
import com.tormelin.reader.gift.SvgaDownloadCache;
import com.tormelin.reader.ndaction.ToWebNdAction;
import com.tormelin.reader.viewmodel.BookListCallback;
import com.tormelin.reader.viewmodel.GiftViewModel;
import com.jr.cdxs.ptreader.R;
import com.opensource.svgaplayer.SVGAParser;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import com.tormelin.advertise.AdvertiseFactory;
import reader.changdu.com.reader.databinding.ActGiftSendLayoutBinding;
import com.tormelin.advertise.AdvertiseApi;

public class GiftSendActivity extends BaseViewModelActivity<ActGiftSendLayoutBinding> {
    /**
     * Key that start writes and that both initView and the action handler of the send button read
     * back.
     */
    private static String BOOK_ID_EXTRA = "book_id";
    ScrollLinearLayoutManager layoutManager;
    GiftContentAdapter contentAdapter;
    GiftMessageAdapter messageAdapter;
    /**
     * Built from the view stub by whichever of showSuccessEffect or showSuccessLayout runs first,
     * then reused.
     */
    private GiftSuccessPopup successView;
    private AdvertiseApi advertiseApi;

    @Override
    public int getLayoutId() {
        return R.layout.act_gift_send_layout;
    }

    /**
     * (1)加载赠送礼物界面（2）赠送礼物（3）赠送记录（4）价格汇总
     */
    @Override
    public void initView() {
        advertiseApi = AdvertiseFactory.getInstance();
        String bookId = getIntent().getStringExtra(BOOK_ID_EXTRA);
        // Without a book id the screen closes before anything is wired; the return is needed
        // because finish does not stop this method.
        if (TextUtils.isEmpty(bookId)) {
            finish();
            return;
        }
        Analytics.trackShow(60000030L, null);

        // Kept in a field so GiftEffectCallback can decode downloaded effects with the same
        // parser; created once.
        if (svgaParser == null) {
            svgaParser = new SVGAParser(this);
        }

        binding.close.setOnClickListener(this::onCloseClicked);

        binding.sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A click that ClickUtils rejects for this view id within 1500 ms is dropped;
                // every exit path still reports the click for tracking.
                if (!ClickUtils.canClick(v.getId(), 1500)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // Only the first selected item is sent; a null or empty selection does nothing but
                // tracking.
                if (null != contentAdapter.getSelectedItems() && !contentAdapter.getSelectedItems().isEmpty()) {
                    ResponseGift400101 selectedGift = contentAdapter.getSelectedItems().get(0);
                    if (null == selectedGift) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    Analytics.trackEvent(TrackPositionHelper.buildTypedPositionJson(60000031L, 0, selectedGift.giftId + ""));

                    // A gift with its own action runs that action first, and the send task starts
                    // only when the handler receives message 10000. The wait is capped at 5 s. The
                    // return keeps sendGift from also running.
                    if (!TextUtils.isEmpty(selectedGift.btnNdaction)) {
                        executeNdAction(selectedGift.btnNdaction, new NdActionHandler() {
                            @Override
                            public void handleMessage(Message msg) {
                                if (msg.what == 10000) {
                                    showWait();
                                    delayHideWait(5000);
                                    new GiftSendTask(GiftSendActivity.this, selectedGift, getIntent().getStringExtra(BOOK_ID_EXTRA)).executeOnExecutor(ThreadPools.getPool());
                                }
                            }
                        });
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // The wait shown here is hidden by both the success and the error callback of
                    // sendGift.
                    showWait();
                    sendGift(selectedGift);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The corner array is four x/y pairs, starting top-left and going clockwise, so only the
        // two top corners get the 25 dp radius.
        int radius = DensityUtils.dp2px(25);
        GradientDrawable gradientDrawable = DrawableUtil.getRoundDrawable(this,
                Color.parseColor("#ffffff"),
                new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        ViewHelper.setBackgroundDrawableKeepPadding(binding.bottomBg, gradientDrawable);
        GradientDrawable topBottomDrawable = DrawableUtil.getGradientDrawable(this,
                new int[]{Color.parseColor("#fee8e8"), Color.parseColor("#ffffff")},
                GradientDrawable.Orientation.TOP_BOTTOM,
                new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        ViewHelper.setBackgroundDrawableKeepPadding(binding.bottomTopBg, topBottomDrawable);

        messageAdapter = new GiftMessageAdapter(this);
        binding.sendedList.setAdapter(messageAdapter);
        layoutManager = new ScrollLinearLayoutManager(this, ScrollLinearLayoutManager.VERTICAL, false);
        binding.sendedList.setLayoutManager(layoutManager);
        // The record list ignores touches; only scrollRunnable and the observer below move it.
        binding.sendedList.setCanTouch(false);
        messageAdapter.setLayoutManager(layoutManager);

        contentAdapter = new GiftContentAdapter(this);
        contentAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Only a view tagged with a gift counts. The choice goes through the LiveData, so
                // the selection observer updates the adapter and the button in one place.
                Object tag = v.getTag(com.fenberen.pay.base.R.id.style_click_wrap_data);
                if (tag instanceof ResponseGift400101) {
                    getViewModel(GiftViewModel.class).selectedGiftLiveData.setValue((ResponseGift400101) tag);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        binding.giftPager.setAdapter(contentAdapter);

        GiftViewModel giftViewModel = getViewModel(GiftViewModel.class);

        // Hidden again when the gift list observer fires.
        showWait();
        giftViewModel.setBookId(bookId);
        giftViewModel.loadGifts();

        giftViewModel.selectedGiftLiveData.observe(this, new Observer<ResponseGift400101>() {
            @Override
            public void onChanged(ResponseGift400101 gift) {
                contentAdapter.setSelectItem(gift);
                contentAdapter.notifyDataSetChanged();
                // The button text and tag always follow the current selection.
                binding.sendBtn.setText(gift.btnTitle);
                binding.sendBtn.setTag(gift.btnNdaction);
            }
        });

        giftViewModel.giftListLiveData.observe(this, new Observer<ArrayList<ResponseGift400101>>() {
            @Override
            public void onChanged(ArrayList<ResponseGift400101> gifts) {
                hideWait();
                // Each row is a third of the screen width plus 30 dp. Example: at 1080 px wide and
                // 3x density, 360 + 90 = 450. More than six gifts gives 990 px, or 2.2 rows, so
                // part of a third row shows. Otherwise the height is 900 px.
                int itemWidth = getResources().getDisplayMetrics().widthPixels / 3;
                itemWidth += DensityUtils.dp2px(30.0f);
                if(gifts.size() > 6) {
                    binding.giftPager.getLayoutParams().height = (int) (itemWidth * 2.2f);
                }
                else {
                    binding.giftPager.getLayoutParams().height = itemWidth * 2;
                }

                contentAdapter.setDataArray(gifts);
                // 预加载动画
                preloadGiftEffects(gifts);
            }
        });
        giftViewModel.recordListLiveData.observe(this, new Observer<ArrayList<ResponseRecord400101>>() {
            @Override
            public void onChanged(ArrayList<ResponseRecord400101> list) {
                if (list == null) {
                    return;
                }

                int size = list.size();

                // With fewer than 3 records the list has no fading edge and the adapter does not
                // loop.
                if (size < 3){//设置不足3条记录不滚动
                    binding.sendedList.setFadingEdgeLength(DensityUtils.dp2px(0.f));
                    messageAdapter.setLoop(false);
                }else {//3条及以上记录可滚动
                    binding.sendedList.setFadingEdgeLength(DensityUtils.dp2px(60.f));
                    messageAdapter.setLoop(true);
                }

                messageAdapter.setDataArray(list);

                // A looping list starts at position size, the same point that scrollRunnable jumps
                // back to after each full round.
                if (size >= 3) {
                    binding.sendedList.scrollToPosition(size);
                } else {
                    binding.sendedList.scrollToPosition(0);
                }

                // Clears any loop from an earlier update first, so repeated data never runs
                // several loops at once.
                ApplicationReader.initHandler.removeCallbacks(scrollRunnable);

                // Auto-scroll starts only above 3 records; exactly 3 loop but stay still.
                if (size > 3) {
                    ApplicationReader.initHandler.postDelayed(scrollRunnable, 2000);
                }

            }
        });
        giftViewModel.coinsBalanceLiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer balance) {
                // A null balance leaves the previous text in place.
                if (balance == null) {
                    return;
                }
                binding.balanceCoinNum.setText(String.valueOf(balance));
            }
        });
        giftViewModel.pointsBalanceLiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer balance) {
                if (balance == null) {
                    return;
                }
                binding.balancePointNum.setText(String.valueOf(balance));
            }
        });
    }

    @SensorsDataInstrumented
    private void onCloseClicked(View v) {
        finish();
        Analytics.trackClick(60000032L);

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Starts a download of each non-empty effect URL ahead of time. Any error is logged, so the
     * list is shown either way.
     */
    private void preloadGiftEffects(ArrayList<ResponseGift400101> gifts) {
        try {
            if (null == gifts) {
                return;
            }

            for (ResponseGift400101 gift : gifts) {
                if (TextUtils.isEmpty(gift.giftEffect)) {
                    continue;
                }

                SvgaDownloadCache.getInstance().prefetch(gift.giftEffect);
            }
        } catch (Throwable e) {
            LogUtils.logError(e);
        }
    }

    private void sendGift(ResponseGift400101 data) {
        // Both callbacks track the time taken from this point.
        long startTime = System.currentTimeMillis();
        getViewModel(GiftViewModel.class).sendGift(data.giftId, new BookListCallback<Response400102>() {
            @Override
            public void onSuccess(Response400102 data) {
                Analytics.trackEvent(TrackPositionHelper.buildTypedPositionJson(60000046L, 0, System.currentTimeMillis() - startTime + ""));
                hideWait();
                // Plays the effect and reloads the gift list.
                onGiftSent(data);
            }

            @Override
            public void onError(String errMsg) {
                Analytics.trackEvent(TrackPositionHelper.buildTypedPositionJson(60000047L, 0, System.currentTimeMillis() - startTime + ""));
                hideWait();
            }
        });
    }

    /**
     * Launches this screen for a book.
     */
    public static void start(Activity activity, String bookId) {
        Intent intent = new Intent(activity, GiftSendActivity.class);
        intent.putExtra(BOOK_ID_EXTRA, bookId);
        activity.startActivity(intent);
    }

    final void showSuccessEffect(Drawable drawable, Response400102 data) {
        // Reached from the asynchronous parse callback, so it does nothing once the activity is
        // closing or destroyed.
        if (isDestroyed() || isFinishing()) {
            return;
        }

        if (successView == null) {
            successView = new GiftSuccessPopup(findViewById(R.id.gift_send_success_layout_stub));
        }

        successView.playSvgaAnim(drawable, data);
    }

    private void playGiftEffect(Response400102 data) {
        if (null == data) {
            return;
        }

        // With no effect URL the plain success layout shows at once. Otherwise the download result
        // goes to GiftEffectCallback, which decodes the file or falls back to the same layout.
        if (TextUtils.isEmpty(data.giftEffect)) {
            showSuccessLayout(data);
        } else {
            SvgaDownloadCache.getInstance().download(data.giftEffect, new GiftEffectCallback(this, data));
        }
    }

    final void showSuccessLayout(Response400102 data) {
        if (successView == null) {
            successView = new GiftSuccessPopup(findViewById(R.id.gift_send_success_layout_stub));
        }

        successView.show(data);
    }

    public void onGiftSent(Response400102 data) {
        playGiftEffect(data);
        // Reloading after each send refreshes the gift list; onActivityResult does the same.
        getViewModel(GiftViewModel.class).loadGifts();
    }

    @Override
    public void finish() {
        super.finish();
        // Closes with no exit animation.
        overridePendingTransition(0, 0);
    }

    Runnable scrollRunnable = new Runnable() {
        // After a jump back, this flag makes the next run scroll even though the index is still a
        // multiple of the round, so it cannot jump twice in a row.
        private boolean resetPending = true;

        @Override
        public void run() {
            if (isFinishing() || isDestroyed()) {
                return;
            }

            if (null == layoutManager || null == binding) {
                return;
            }

            // 首个可见项到达一轮记录的整数倍时，先跳回一轮的位置再继续滚动
            int index = layoutManager.findFirstVisibleItemPosition();
            // Example with 4 records: when the first visible item reaches 8, the list jumps to 4
            // and runs again at once. At 4 the flag is now false, so it scrolls 40 dp over 1500 ms
            // and runs again every 3000 ms. Index 0 never triggers a jump.
            if (index != 0 && 0 == (index % messageAdapter.getItems().size()) && resetPending) {
                resetPending = false;
                binding.sendedList.scrollToPosition(messageAdapter.getItems().size());
                ApplicationReader.initHandler.postDelayed(this, 0);
                return;
            }
            resetPending = true;
            binding.sendedList.smoothScrollBy(0, DensityUtils.dp2px(40.0f), null, 1500);
            ApplicationReader.initHandler.postDelayed(this, 3000);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the gifts when the web action's request returns.
        if (ToWebNdAction.REQUEST_CODE == requestCode) {
            getViewModel(GiftViewModel.class).loadGifts();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes a showing success popup, and leaves the screen only if none was shown.
        if (null != successView && successView.dismissIfShowing()) {
            return;
        }

        super.onBackPressed();
    }

    /**
     * Package-visible so GiftEffectCallback can decode with it.
     */
    SVGAParser svgaParser;

    @Override
    protected void onDestroy() {
        if (null != successView) {
            successView.stopSvgaAnim();
        }

        // The handler belongs to the app, so the runnable would keep reposting itself past this
        // activity without this removal.
        ApplicationReader.initHandler.removeCallbacks(scrollRunnable);
        super.onDestroy();
    }

    @Override
    protected void applyTransition() {
        // Entering also uses no transition animation.
        super.applyTransition();
        overridePendingTransition(0, 0);
    }
}
