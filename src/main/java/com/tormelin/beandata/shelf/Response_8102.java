/*
 * Holds the reading history items under readingHistorys.
 */
package com.tormelin.beandata.shelf;

import java.util.List;

public class Response_8102 {
    public java.util.List<ReadingHistoryItem> readingHistorys;
}
