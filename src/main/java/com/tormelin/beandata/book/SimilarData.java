/*
 * Titled list of SimpleBookData entries; BookDetailData keeps one as hobitList.
 */
package com.tormelin.beandata.book;

import java.util.List;

public class SimilarData {
    public List<SimpleBookData> data;
    public String title;
}
