/*
 * Holds the list of PositionAd entries, its only field.
 */
package com.tormelin.beandata.shelf;

import java.util.List;

public class Response_40037 {
    public List<PositionAd> positionAds;
}
