/*
 * Public-field holder bundling a book's FullBookData, its chapter list and a readNow flag.
 */
package com.tormelin.common.data;

import java.util.ArrayList;

import com.tormelin.content.response.ContentResponse;

public class ChaptersWrapper {
    public FullBookData bookData;
    public ArrayList<ContentResponse.PandaChapterInfoForBinary> chapters;
    public boolean readNow;
}
