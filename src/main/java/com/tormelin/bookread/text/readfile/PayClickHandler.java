/*
 * Static helpers for clicks on the coin charge page. onRechargeItemClick logs a fixed analytics
 * event and builds a card payment URL from the clicked card, the pay source and the third-party
 * pay info. It then opens that URL through ActionRouter, starting from the clicked view.
 */
package com.tormelin.bookread.text.readfile;

import android.view.View;

import com.tormelin.beandata.response.Response_3708;
import com.tormelin.beandata.response.ThirdPayInfo;
import com.tormelin.commonlib.analytics.AnalyticsManager;
import com.tormelin.commonlib.common.ActionRouter;

/**
 * 支付模块点击处理封装
 */
public final class PayClickHandler {

    public static void onRechargeItemClick(
            CoinChargePage.CoinChargeListener listener,
            View v,
            Response_3708.CardInfo cardInfoItem,
            ThirdPayInfo thirdPayInfo,
            String paySource
    ) {
        AnalyticsManager.getInstance().logEvent("ClickNewRechargeItem");
        // ResourceUtils combines the card, paySource and thirdPayInfo into one URL, and
        // ActionRouter opens it from the clicked view.
        String url = com.tormelin.bookread.text.readfile.ResourceUtils.buildCardPayUrl(cardInfoItem, paySource, thirdPayInfo);
        ActionRouter.openUrlFromView(v, url);
    }

    public static void onSvipCardClick(CoinChargePage.CoinChargeListener listener, BasePanelHolder chapterPaySVipViewHolder, ThirdPayInfo thirdPayInfo, String paySource) {
    }

    public static void onPositionExposed(CoinChargePage.CoinChargeListener listener, long position) {
    }

    public static void onPositionClicked(CoinChargePage.CoinChargeListener listener, long position) {
    }
}
