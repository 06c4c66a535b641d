package com.tormelin.beandata.response;

public class Response_20002_Admob {
    /** One ad unit: its SDK code, ad type code, unit id and width/height ratio. */
    public static class AdvertiseUnit {
        public int adsdkType;
        public int adType;
        public String AdId;
        public float ratio;
    }
}
