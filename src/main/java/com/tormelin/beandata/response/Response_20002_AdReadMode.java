/*
 * Holds the ad unit list; each item gives an adType code and a unitId.
 */
package com.tormelin.beandata.response;

import java.util.List;

public class Response_20002_AdReadMode {
    public java.util.List<Response_20002_AdUnitItem> unitIds;
}
