/*
 * Holds the search tip items under searchData, its only field.
 */
package com.tormelin.beandata.search;

import java.util.List;

public class SearchTipData {
    public java.util.List<SearchTipItem> searchData;
}
