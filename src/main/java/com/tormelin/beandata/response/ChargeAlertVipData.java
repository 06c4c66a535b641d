/*
 * An SVIP item to offer, its third-party pay options and its pay source.
 */
package com.tormelin.beandata.response;

import java.util.ArrayList;

public class ChargeAlertVipData {
    public StoreSvipDto item;
    public ArrayList<ThirdPayInfo> payInfoList;
    public String paySource;
}
