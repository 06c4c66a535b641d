/*
 * Wraps a single list of BookData under the field Data.
 */
package com.tormelin.beandata.basedata;

import java.util.List;

public class GuessLikeData {
    public List<BookData> Data;
}
