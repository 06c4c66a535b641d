/*
 * Stand-in for TopOn's (AnyThink) ATAdInfo: the revenue data of a shown ad.
 */
package com.anythink.core.api;

public class ATAdInfo {
    public Double getPublisherRevenue() {
        return 0.0001;
    }

    public String getEcpmPrecision() {
        return "estimated";
    }

    public String getCurrency() {
        return "USD";
    }

    public int getNetworkFirmId() {
        return 0;
    }
}
