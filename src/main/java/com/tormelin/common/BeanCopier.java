package com.tormelin.common;

import com.tormelin.beandata.response.ChargeBonus;
import com.tormelin.beandata.response.ChargeItem_3707;
import com.tormelin.beandata.response.StoreSvipDto;

public class BeanCopier {
    public static void copy(CardInfo p0, CardInfo p1) { }
    public static void copy(ChargeBonus p0, ChargeBonus p1) { }
    public static void copy(ChargeItem_3707 p0, ChargeItem_3707 p1) { }
    public static void copy(StoreSvipDto p0, StoreSvipDto p1) { }
    public static class CardInfo {
    }
}
