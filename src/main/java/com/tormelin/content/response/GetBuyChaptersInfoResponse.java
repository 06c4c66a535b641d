/*
 * Adds a list of Long items to what BaseNdData already holds.
 */
package com.tormelin.content.response;

import com.tormelin.beandata.base.BaseNdData;

import java.util.List;

public class GetBuyChaptersInfoResponse extends BaseNdData {
    public java.util.List<Long> items;
}
