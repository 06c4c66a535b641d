/*
 * Lazily inflated card that shows one charge-reward offer, a Response_3708.CardInfo, and leaves
 * layout and countdown handling to a SmallBundleAdapter.ViewHolder created when the stub inflates.
 * initView builds that holder, points the whole card at the caller's click listener, and makes the
 * question icon and gift box open a reward popup. bindData stores the bound item as a view tag,
 * and the popup listener reads it back from there.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

import com.tormelin.analytics.AnalyticsPageListener;
import com.tormelin.beandata.response.Response_3708;
import com.tormelin.bookread.R;
import com.tormelin.bookread.bundle.ChargeRewardPopupWindow;
import com.tormelin.bookread.bundle.SmallBundleAdapter;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.common.ViewStubHolder;
import com.tormelin.commonlib.utils.DimenUtils;
import com.tormelin.commonlib.view.CountdownView;
import com.tormelin.commonlib.view.CustomCountDowView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ChargeRewardCard extends ViewStubHolder<Response_3708.CardInfo> implements AnalyticsPageListener {
    private View.OnClickListener clickListener;
    private CountdownView.CountdownListener<CustomCountDowView> countDownListener;
    /**
     * Null until the stub inflates and initView runs; onRefresh, applyTheme and bindData each
     * check it and do nothing while it is null.
     */
    SmallBundleAdapter.ViewHolder viewHolder;

    public ChargeRewardCard(ViewStub viewStub, View.OnClickListener bookItemClick, CountdownView.CountdownListener<CustomCountDowView> countDowViewCountDownListener) {
        super(viewStub);
        this.clickListener = bookItemClick;
        this.countDownListener = countDowViewCountDownListener;
    }

    @Override
    public void onRefresh() {
        if (isVisible() && this.viewHolder != null) {
            this.viewHolder.updateState();
        }
    }

    @Override
    protected void initView(View view) {
        this.viewHolder = new SmallBundleAdapter.ViewHolder(view, countDownListener);
        this.viewHolder.itemView.setOnClickListener(this.clickListener);
        // 点击问号或礼盒时弹出奖励说明
        View.OnClickListener rewardInfoClick = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Context context = v.getContext();
                // The tag is written by bindData, so before any item is bound the lookup finds
                // nothing and no popup opens.
                Object itemValue = v.getTag(R.id.style_click_wrap_data);
                if (itemValue instanceof Response_3708.CardInfo) {
                    new ChargeRewardPopupWindow(context, (Response_3708.CardInfo) itemValue).show();
                }
                // The click is tracked whether or not a popup was shown.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        this.viewHolder.binding.questionIm.setOnClickListener(rewardInfoClick);
        this.viewHolder.binding.onceGiftBox.setOnClickListener(rewardInfoClick);
        viewHolder.binding.cdv.setWordDayTextSize(DimenUtils.scaleSize(9f));
        refreshView();
    }

    @Override
    protected void applyTheme() {
        super.applyTheme();
        if (this.viewHolder != null && this.viewHolder.binding != null) {
            viewHolder.updateSkin();
            // Day mode dims the top background to alpha 0.6; night mode keeps it fully opaque.
            boolean isDayMode = ReadSettings.getInstance().isDayMode();
            viewHolder.binding.topBg.setAlpha(isDayMode ? 0.6f : 1f);
        }
    }

    @Override
    protected void bindData(View content, Response_3708.CardInfo txtChapterItem) {
        if (this.viewHolder == null) {
            return;
        }
        // Sets colorStyle on the caller's own object before binding, so the holder always renders
        // this card with style 5.
        txtChapterItem.colorStyle = 5;
        this.viewHolder.bindItem(txtChapterItem, 0);
        // Put on the itemView, whose click goes to the caller's listener, which can read the bound
        // item from this tag.
        this.viewHolder.itemView.setTag(R.id.style_click_wrap_data, txtChapterItem);
    }

}
