/*
 * Serializable data holder pairing a display flag with a tagChargeInfo payload.
 */
package com.tormelin.beandata.readend;

import java.io.Serializable;

public class Response_400265 implements Serializable {

    /**
     * 是否展示 true：展示   false：不展示
     */
    public boolean isShow;

    public ReturnRecommend400265 tagChargeInfo;

}
