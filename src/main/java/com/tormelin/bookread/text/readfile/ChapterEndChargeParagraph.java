/*
 * Shows a chapter-end purchase block inside the reader page and keeps it current: a coin item, a
 * card or an svip offer, plus an optional row of pay channels. The paragraph owns one
 * ChargeViewHolder, built on the first prepareView. Later prepareView and refreshCharge calls only
 * rebind the TagChargeInfoDto. After attachTo, and again when a countdown finishes, loadCharge
 * asks BundleRecommendLoader for fresh data. onChargeLoaded then merges that data, rebinds, and
 * schedules a redraw for when the main thread is idle. Picking a pay channel re-prices the items
 * and calls back into the paragraph to recheck its height; callbacks created in the paragraph
 * reach it only through a WeakReference, so they do nothing once it is collected.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.analytics.Analytics;
import com.tormelin.analytics.AnalyticsPageListener;
import com.tormelin.beandata.readend.ReturnRecommend400265;
import com.tormelin.beandata.response.ChargeItem_3707;
import com.tormelin.beandata.response.Response_3708;
import com.tormelin.beandata.response.StoreSvipDto;
import com.tormelin.beandata.response.ThirdPayInfo;
import com.tormelin.bookread.R;
import com.tormelin.bookread.bundle.BundleRecommendLoader;
import com.tormelin.bookread.lib.util.MiscUtils;
import com.tormelin.bookread.lib.util.StringUtils;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.bookread.text.scorechapter.TagChargeInfoDto;
import com.tormelin.bookread.text.textpanel.BaseTypesetter;
import com.tormelin.common.NightModeHelper;
import com.tormelin.common.recharge.RechargeRemainController;
import com.tormelin.commonlib.adapter.AbsRecycleViewAdapter;
import com.tormelin.commonlib.common.ActionRouter;
import com.tormelin.commonlib.common.AppCommonUtils;
import com.tormelin.commonlib.common.DateFormatter;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.commonlib.view.CountdownView;
import com.tormelin.commonlib.view.CustomCountDowView;
import com.tormelin.commonlib.view.ViewUtils;
import com.tormelin.frame.MainThreadHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Represent charge info view in chapter end paragraph.
 */
public class ChapterEndChargeParagraph extends PageViewBase<View> {
    /**
     * Charge data shown by this paragraph. Copies made by the copy constructor share it, and after
     * prepareView it is also the object the holder has bound, so onChargeLoaded updates it through
     * the holder.
     */
    private TagChargeInfoDto chargeDto;
    /**
     * Passed to ChargeViewHolder as its update listener. It runs after the user picks a pay
     * channel and calls onCountdownEnd, which rechecks height overflow.
     */
    private PageViewBase.Action viewUpdateListener;
    /**
     * Created lazily in prepareView and handed to the coin, card and svip views alike. The copy
     * constructor does not carry it over.
     */
    CountdownView.CountdownListener<CustomCountDowView> countdownListener;
    /**
     * Null until the first prepareView, so methods that use it return early before then. After
     * that it is reused, and copies share the same instance.
     */
    private ChargeViewHolder chargeHolder;

    /**
     * The width comes from the typesetter. The update action holds this paragraph only weakly, so
     * it returns silently once the paragraph has been collected.
     */
    public ChapterEndChargeParagraph(Context context, StringBuffer data, TagChargeInfoDto tagChargeInfoDto, BaseTypesetter typesetter) {
        super(context, data, typesetter.getWidth());
        this.chargeDto = tagChargeInfoDto;

        WeakReference<ChapterEndChargeParagraph> chapterRef = new WeakReference<>(this);
        this.viewUpdateListener = new Action() {
            @Override
            public void run() {
                ChapterEndChargeParagraph chapter = chapterRef.get();
                if (chapter == null) {
                    return;
                }

                chapter.onCountdownEnd();
            }
        };
    }

    @Override
    View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.layout_chapter_end_charge, null);
    }

    @Override
    void prepareView(View view) {
        if (chargeHolder == null) {
            if (countdownListener == null) {
                WeakReference<ChapterEndChargeParagraph> chapterRef = new WeakReference<>(this);
                countdownListener = new CountdownView.CountdownListener<CustomCountDowView>() {

                    @Override
                    public void onFinish(CustomCountDowView view) {
                        // Does nothing when the view's activity is gone, so no reload starts for a
                        // finished screen.
                        if (AppCommonUtils.isViewActivityGone(view)) {
                            return;
                        }

                        // to hide countdown end view.
                        view.setVisibility(View.GONE);
                        ChapterEndChargeParagraph chapter = chapterRef.get();
                        if (chapter == null) {
                            return;
                        }

                        // The finished countdown view stays hidden. loadCharge then fetches data
                        // and rebinds the holder when the result arrives.
                        chapter.loadCharge();
                    }

                    @Override
                    public void onTick(CustomCountDowView comp, long surplusTime) {
                        ChapterEndChargeParagraph plan = chapterRef.get();
                        if (plan == null) {
                            return;
                        }

                        // A tick only invalidates the paragraph; no data is reloaded.
                        plan.invalidate();
                    }
                };
            }

            // The paragraph is passed as the Invalidator, so ChargeViewHolder.run and the coin
            // view redraw this paragraph.
            chargeHolder = new ChargeViewHolder(this, viewUpdateListener, countdownListener);
            chargeHolder.bindViews(view);
        }

        // Runs on every prepare, so the current chargeDto is rebound each time the view is
        // prepared.
        chargeHolder.bind(chargeDto);
    }

    public ChapterEndChargeParagraph(ChapterEndChargeParagraph paragraph) {
        // A copy shares the holder and dto with its source but gets no listeners. Because
        // chargeHolder is already set, prepareView on the copy skips building and only rebinds, so
        // the holder stays tied to the source's views and callbacks.
        super(paragraph);
        this.chargeHolder = paragraph.chargeHolder;
        this.chargeDto = paragraph.chargeDto;
    }

    @Override
    protected boolean isVisibleByDefault() {
        return true;
    }

    @Override
    public void applyNightMode() {
        super.applyNightMode();
        ChargeViewHolder holder = chargeHolder;
        if (holder != null) {
            holder.applyTheme();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (chargeDto != null) {

            Analytics.trackExpose(chargeDto.trackPosition, null);
        }

        if (chargeHolder != null) {
            chargeHolder.onExpose();
        }
    }

    public void refreshCharge() {
        // Rebinds the current dto and redraws; does nothing while no holder exists.
        ChargeViewHolder holder = chargeHolder;
        if (holder == null) {
            return;
        }

        holder.bind(chargeDto);
        invalidate();
    }

    private void onCountdownEnd() {
        // Reached through viewUpdateListener whenever the holder reports an update; it only
        // rechecks whether the view's height overflows.
        checkHeightOverflow();
    }

    private void loadCharge() {
        // Requests nothing until the base class holds a view.
        View view = this.view;
        if (view == null) {
            return;
        }

        Context context = view.getContext();

        // 0: none, 1: coin item, 2: card, 3: svip
        int type = 0;
        String keyword = "";

        TagChargeInfoDto chargeInfoDto = this.chargeDto;
        if (chargeInfoDto == null) {
            return;
        }

        // The first present item wins, so a dto with both chargeItem and cardInfo requests type 1
        // with the chargeItem costKey. With no item, the request goes out with type 0 and an empty
        // keyword.
        if (chargeInfoDto.chargeItem != null) {
            type = 1;
            keyword = chargeInfoDto.chargeItem.costKey;
        } else if (chargeInfoDto.cardInfo != null) {
            type = 2;
            keyword = chargeInfoDto.cardInfo.costKey;
        } else if (chargeInfoDto.svipItem != null) {
            type = 3;
            keyword = chargeInfoDto.svipItem.costKey;
        }

        WeakReference<ChapterEndChargeParagraph> chapterRef = new WeakReference<>(this);
        // The result comes back through the callback and is dropped once the paragraph is
        // collected.
        BundleRecommendLoader.fetchRecommend(keyword, type, 1, new BundleRecommendLoader.RecommendCallback() {
            @Override
            public void onRecommend(ReturnRecommend400265 recommendInfo) {
                ChapterEndChargeParagraph chapter = chapterRef.get();
                if (chapter == null) {
                    return;
                }

                chapter.onChargeLoaded(recommendInfo);
            }
        });
    }

    private void onChargeLoaded(ReturnRecommend400265 recommendInfo) {
        // Merges the recommendation into the dto the holder last bound, rebinds the views, then
        // queues invalidate for when the main thread is idle. Returns early without a holder or
        // bound data.
        ChargeViewHolder holder = chargeHolder;
        if (holder == null || holder.chargeInfo == null) {
            return;
        }

        WeakReference<ChapterEndChargeParagraph> chapterRef = new WeakReference<>(this);

        holder.chargeInfo.updateRefreshData(recommendInfo);
        holder.bind(holder.chargeInfo);

        MainThreadHelper.runWhenIdle(new Runnable() {
            @Override
            public void run() {
                ChapterEndChargeParagraph chapter = chapterRef.get();
                if (chapter == null) {
                    return;
                }

                chapter.invalidate();
            }
        });
    }

    @Override
    public void attachTo(ViewGroup parent) {
        super.attachTo(parent);
        TagChargeInfoDto dto = chargeDto;
        if (dto == null) {
            return;
        }

        if (DateFormatter.isInvalidTimeStamp(dto.utcDateTimeStamp)) {
            return;
        }

        // load data lazy
        WeakReference<ChapterEndChargeParagraph> chapterRef = new WeakReference<>(this);
        MainThreadHelper.runWhenIdle(new Runnable() {
            @Override
            public void run() {
                ChapterEndChargeParagraph chapter = chapterRef.get();
                if (chapter == null) {
                    return;
                }

                chapter.loadCharge();
            }
        });
    }

    /**
     * describe chapter end charge view holder.
     */
    private static class ChargeViewHolder implements Action, AnalyticsPageListener {
        /**
         * Dto from the latest bind. applyChargeInfo and the three click handlers all return early
         * while it is null.
         */
        private TagChargeInfoDto chargeInfo;
        /**
         * called when update charge
         */
        private Action listener;
        /**
         * The owning paragraph; redraws requested by the holder or the coin view go through it.
         */
        private Invalidator invalidator;
        private CountdownView.CountdownListener<CustomCountDowView> countdownListener;
        /**
         * Set by bindViews; applyTheme skips the root and background work while it is null.
         */
        private View rootView;

        TextView titleView;
        View contentView;
        CouponItemHolder coinView;
        ChargeRewardCard cardView;
        SvipChargeView svipView;
        RecyclerView payChannels;
        ThirdPayInfoInChapterEndAdapter adapter;
        /**
         * Pay channel last applied to the items. It is null while the channel row is hidden, and
         * when set it takes precedence over the adapter's first item in chosenPayInfo.
         */
        private ThirdPayInfo selectedPayInfo;

        public ChargeViewHolder(Invalidator self, Action viewUpdateListener, CountdownView.CountdownListener<CustomCountDowView> customCountDowViewCountDownListener) {
            this.invalidator = self;

            this.listener = viewUpdateListener;

            this.countdownListener = customCountDowViewCountDownListener;
        }

        /**
         * Each item view is themed only if bindViews created it. The pay channel list is refreshed
         * so its rows pick up the mode, and the content background is rebuilt as a 5dp rounded
         * drawable in a day or a night color.
         */
        public void applyTheme() {
            CouponItemHolder coinHolder = this.coinView;

            if (coinHolder != null) {
                coinHolder.updateTheme();
            }

            ChargeRewardCard cardHolder = this.cardView;

            if (cardHolder != null) {
                cardHolder.updateTheme();
            }

            SvipChargeView svipHolder = this.svipView;

            if (svipHolder != null) {
                svipHolder.updateTheme();
            }

            View view = this.rootView;

            if (view == null) {
                return;
            }

            Context context = view.getContext();

            boolean isDayMode = ReadSettings.getInstance().isDayMode();

            NightModeHelper.applyMode(rootView, isDayMode);

            ViewUtils.refreshRecyclerView(payChannels);

            View content = contentView;
            if (content != null) {
                content.setBackground(DrawableUtil.createRoundDrawable(context, Color.parseColor(isDayMode ? "#a6ffffff" : "#66333333"), DensityUtils.dp2px(5f)));
            }
        }

        /**
         * Hold inner views by view container.
         */
        public void bindViews(View view) {
            // bind, applyChargeInfo and onPayInfoSelected use these views directly, so bindViews
            // must run before them.
            this.rootView = view;

            Context context = view.getContext();

            titleView = view.findViewById(R.id.title);
            contentView = view.findViewById(R.id.content);

            coinView = new CouponItemHolder(view.findViewById(R.id.coin), invalidator, new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Each item view carries its bound data under the style_click_wrap_data tag. A
                    // click with any other tag only reaches the Sensors tracking call.
                    Object tag = v.getTag(R.id.style_click_wrap_data);
                    if (tag instanceof ChargeItem_3707) {
                        ChargeItem_3707 item = (ChargeItem_3707) tag;

                        onCoinClick(v, item);

                        // When onCoinClick passes its checks, one tap reports both the dto's
                        // trackPosition there and the item's trackPosition here.
                        Analytics.trackClick(item.trackPosition);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }, countdownListener);
            cardView = new ChargeRewardCard(view.findViewById(R.id.card), new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Same tag pattern as the coin listener, expecting a CardInfo.
                    Object tag = v.getTag(R.id.style_click_wrap_data);
                    if (tag instanceof Response_3708.CardInfo) {
                        Response_3708.CardInfo item = (Response_3708.CardInfo) tag;

                        onCardClick(v, item);

                        Analytics.trackClick(item.trackPosition);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }, countdownListener);

            svipView = new SvipChargeView(view.findViewById(R.id.svip), new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Same tag pattern again, expecting a StoreSvipDto.
                    Object tag = v.getTag(R.id.style_click_wrap_data);
                    if (tag instanceof StoreSvipDto) {
                        StoreSvipDto item = (StoreSvipDto) tag;

                        onSvipClick(v, item);

                        Analytics.trackClick(item.trackPosition);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }, countdownListener);

            payChannels = view.findViewById(R.id.pay_channels);

            // Pay channels form a horizontal row, spaced by a 16dp gap decoration.
            payChannels.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

            adapter = new ThirdPayInfoInChapterEndAdapter(context);

            HGapItemDecorator gap = new HGapItemDecorator(MiscUtils.toPixelInt(16f));

            payChannels.addItemDecoration(gap);

            adapter.setPageListener(this);
            payChannels.setAdapter(adapter);

            adapter.setItemClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Object tag = v.getTag(R.id.style_click_wrap_data);

                    if (tag instanceof ThirdPayInfo) {
                        ThirdPayInfo thirdPayInfo = (ThirdPayInfo) tag;

                        // The choice is stored through ResourceUtils before it is applied. bind
                        // later chooses the channel through pickLastSelectedPayInfo.
                        com.tormelin.bookread.text.readfile.ResourceUtils.saveLastSelectedPayInfo(thirdPayInfo);

                        onPayInfoSelected(thirdPayInfo);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            adapter.setSelectable(true);

            // Applies the current day or night mode as soon as the views are found.
            applyTheme();
        }

        /**
         * Binds charge info to the views.
         * <p>
         * The pay channel list is shown only when there is more than one pay channel.
         *
         * @param tagChargeInfoDto - data transfer object to bind.
         */
        public void bind(TagChargeInfoDto tagChargeInfoDto) {
            // Stored before the emptiness check, so a dto with no items still replaces the
            // previous one.
            this.chargeInfo = tagChargeInfoDto;

            boolean hasData = tagChargeInfoDto != null && (tagChargeInfoDto.cardInfo != null || tagChargeInfoDto.chargeItem != null || tagChargeInfoDto.svipItem != null);

            contentView.setVisibility(hasData ? View.VISIBLE : View.GONE);

            // With no item, only the content is hidden. The title and pay channel visibility keep
            // whatever the last bind set.
            if (!hasData) {
                return;
            }

            // Example: a list of three channels shows the row and applies the pick from
            // pickLastSelectedPayInfo, while a list of one, or none, hides the row and passes null
            // to applyChargeInfo.
            boolean hasPayInfo = tagChargeInfoDto.payInfoList != null && tagChargeInfoDto.payInfoList.size() > 1;

            payChannels.setVisibility(hasPayInfo ? View.VISIBLE : View.GONE);

            applyChargeInfo(hasPayInfo ? com.tormelin.bookread.text.readfile.ResourceUtils.pickLastSelectedPayInfo(adapter, tagChargeInfoDto.payInfoList) : null);

            boolean isValidTitle = !StringUtils.isBlank(tagChargeInfoDto.title);
            // A blank or null title hides the title view.
            titleView.setVisibility(isValidTitle ? View.VISIBLE : View.GONE);
            if (isValidTitle) {
                titleView.setText(tagChargeInfoDto.title);
            }
        }

        private void applyChargeInfo(ThirdPayInfo thirdPayInfo) {
            // Stored before the null check, so chosenPayInfo sees the selection even when no dto
            // is bound.
            selectedPayInfo = thirdPayInfo;
            TagChargeInfoDto chargeDto = chargeInfo;
            if (chargeDto == null) {
                return;
            }

            // refill pay info to charge items
            ChargeItem_3707 chargeItem = com.tormelin.bookread.text.readfile.ResourceUtils.applyPayInfoToChargeItem(thirdPayInfo, chargeDto.chargeItem);
            Response_3708.CardInfo cardInfo = com.tormelin.bookread.text.readfile.ResourceUtils.applyPayInfoToCard(thirdPayInfo, chargeDto.cardInfo);
            StoreSvipDto storeSvipDto = com.tormelin.bookread.text.readfile.ResourceUtils.applyPayInfoToSvipItem(thirdPayInfo, chargeDto.svipItem);

            // All three views are bound, whether or not the dto has that item.
            coinView.bindData(chargeItem);
            cardView.bindData(cardInfo);
            svipView.bindData(storeSvipDto);
        }

        /**
         * Called when user selects a pay channel.
         *
         * @param thirdPayInfo - selected pay info.
         */
        private void onPayInfoSelected(ThirdPayInfo thirdPayInfo) {
            adapter.setSelectedItem(thirdPayInfo);
            // notifyDataSetChanged rebinds every row, so all rows redraw with the new selection.
            adapter.notifyDataSetChanged();

            applyChargeInfo(thirdPayInfo);

            // Then the paragraph's update action runs, which rechecks its height overflow.
            Action updateListener = this.listener;
            if (updateListener != null) {
                updateListener.run();
            }
        }

        /**
         * Called when user click the coin item view.
         *
         * @param view       - data view.
         * @param chargeItem - data to display.
         */
        private void onCoinClick(View view, ChargeItem_3707 chargeItem) {
            // Does nothing without an item, a bound dto or an adapter. The pay URL combines the
            // item, the dto's paySource and chosenPayInfo, and enableTextViewerMode is called on
            // the view just before ActionRouter opens it.
            if (chargeItem == null) {
                return;
            }

            if (chargeInfo == null) {
                return;
            }

            AbsRecycleViewAdapter adapter = this.adapter;
            if (adapter == null) {
                return;
            }

            ThirdPayInfo payInfo = chosenPayInfo(adapter);

            Analytics.trackClick(chargeInfo.trackPosition);

            RechargeRemainController.enableTextViewerMode(view);

            ActionRouter.openUrlFromView(view, com.tormelin.bookread.text.readfile.ResourceUtils.buildChargeItemPayUrl(chargeItem, chargeInfo.paySource, payInfo));
        }

        /**
         * The selected channel, else the first channel in the adapter list. It is null when
         * nothing is selected and the list is null or empty.
         */
        private ThirdPayInfo chosenPayInfo(AbsRecycleViewAdapter adapter) {
            List<ThirdPayInfo> dataList = adapter.getDataList();
            // Example: with no selection and a list of A and B, A is used.
            return selectedPayInfo != null ? selectedPayInfo : (dataList != null && dataList.size() > 0 ? dataList.get(0) : null);
        }

        /**
         * Called when user click the month card item view.
         *
         * @param view     - data view.
         * @param cardInfo - data to display.
         */
        private void onCardClick(View view, Response_3708.CardInfo cardInfo) {
            // Same flow as onCoinClick with the card URL, except the dto click is tracked before
            // the pay channel is chosen.
            if (cardInfo == null) {
                return;
            }

            if (chargeInfo == null) {
                return;
            }

            AbsRecycleViewAdapter adapter = this.adapter;
            if (adapter == null) {
                return;
            }

            Analytics.trackClick(chargeInfo.trackPosition);

            ThirdPayInfo payInfo = chosenPayInfo(adapter);

            RechargeRemainController.enableTextViewerMode(view);

            ActionRouter.openUrlFromView(view, com.tormelin.bookread.text.readfile.ResourceUtils.buildCardPayUrl(cardInfo, chargeInfo.paySource, payInfo));
        }

        /**
         * Called when user click the svip item view.
         *
         * @param view     - data view.
         * @param svipInfo - data to display.
         */
        private void onSvipClick(View view, StoreSvipDto svipInfo) {
            // Same flow as onCoinClick, with the URL built by buildSvipPayUrl.
            if (svipInfo == null) {
                return;
            }

            if (chargeInfo == null) {
                return;
            }

            AbsRecycleViewAdapter adapter = this.adapter;
            if (adapter == null) {
                return;
            }

            ThirdPayInfo payInfo = chosenPayInfo(adapter);

            Analytics.trackClick(chargeInfo.trackPosition);

            RechargeRemainController.enableTextViewerMode(view);

            ActionRouter.openUrlFromView(view, com.tormelin.bookread.text.readfile.ResourceUtils.buildSvipPayUrl(svipInfo, chargeInfo.paySource, payInfo));
        }

        @Override
        public void run() {
            if (invalidator != null) {
                invalidator.invalidate();
            }
        }

        /**
         * Called from onDestroyView; each item view is checked because bindViews may not have run.
         */
        public void onExpose() {
            if (coinView != null) {
                coinView.startCountdown();
            }
            if (cardView != null) {
                cardView.onRefresh();
            }

            if (svipView != null) {
                svipView.onExpose();
            }
        }
    }
}
