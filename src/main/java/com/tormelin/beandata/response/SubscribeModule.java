/*
 * One subscribe module: a style code with a banner holding an href, a new bonus card and an SVIP
 * item.
 */
package com.tormelin.beandata.response;

import java.util.ArrayList;

public class SubscribeModule {
    public void updateLocal(long receiveTime) { }
    public BannerDto banner;
    public Response_3708.CardInfo newBonus;
    public int style;
    public StoreSvipDto svip;
    public static class BannerDto {
        public String href;
    }
}
