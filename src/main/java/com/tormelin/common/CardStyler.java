/*
 * Static count-down and pager styling calls that take a charge item, card info or SVIP data
 * together with a CustomCountDowView, or a ViewPager2 and a position. Each body is empty, so a
 * call leaves the view and the pager as they were.
 */
package com.tormelin.common;

import com.tormelin.beandata.response.ChargeItem_3707;
import com.tormelin.beandata.response.Response_3708.CardInfo;
import com.tormelin.commonlib.view.CustomCountDowView;
import com.tormelin.beandata.response.StoreSvipDto;
import androidx.viewpager2.widget.ViewPager2;

public class CardStyler {
    /**
     * Several names here share the same argument types, for example bindCountdown, updateCountdown
     * and refreshCountdown for ChargeItem_3707. Any of them behaves the same as the others.
     */
    public static void applyCountdown(ChargeItem_3707 data, CustomCountDowView countDownView) { }
    public static void bindCountDown(StoreSvipDto data, CustomCountDowView countDownView) { }
    public static void bindCountdown(CardInfo data, CustomCountDowView countDownView) { }
    public static void bindCountdown(ChargeItem_3707 data, CustomCountDowView countDownView) { }
    public static void bindCountdownStyle(ChargeItem_3707 data, CustomCountDowView countDownView) { }
    public static void refreshCountdown(CardInfo data, CustomCountDowView countDownView) { }
    public static void refreshCountdown(ChargeItem_3707 data, CustomCountDowView countDownView) { }
    public static void resumeCountDown(StoreSvipDto data, CustomCountDowView countDownView) { }
    public static void styleCountdown(CardInfo data, CustomCountDowView countDownView) { }
    public static void updateCountdown(CardInfo data, CustomCountDowView countDownView) { }
    public static void updateCountdown(ChargeItem_3707 data, CustomCountDowView countDownView) { }
    /**
     * The position is not used, and the pager's current item stays unchanged.
     */
    public static void updateSelected(ViewPager2 pager, int position) { }
}
