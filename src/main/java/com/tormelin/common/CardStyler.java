package com.tormelin.common;

import com.tormelin.beandata.response.ChargeItem_3707;
import com.tormelin.beandata.response.Response_3708.CardInfo;
import com.tormelin.commonlib.view.CustomCountDowView;
import com.tormelin.beandata.response.StoreSvipDto;
import androidx.viewpager2.widget.ViewPager2;

public class CardStyler {
    public static void applyCountdown(ChargeItem_3707 p0, CustomCountDowView p1) { }
    public static void bindCountDown(StoreSvipDto p0, CustomCountDowView p1) { }
    public static void bindCountdown(CardInfo p0, CustomCountDowView p1) { }
    public static void bindCountdown(ChargeItem_3707 p0, CustomCountDowView p1) { }
    public static void bindCountdownStyle(ChargeItem_3707 p0, CustomCountDowView p1) { }
    public static void refreshCountdown(CardInfo p0, CustomCountDowView p1) { }
    public static void refreshCountdown(ChargeItem_3707 p0, CustomCountDowView p1) { }
    public static void resumeCountDown(StoreSvipDto p0, CustomCountDowView p1) { }
    public static void styleCountdown(CardInfo p0, CustomCountDowView p1) { }
    public static void updateCountdown(CardInfo p0, CustomCountDowView p1) { }
    public static void updateCountdown(ChargeItem_3707 p0, CustomCountDowView p1) { }
    public static void updateSelected(ViewPager2 p0, int p1) { }
}
