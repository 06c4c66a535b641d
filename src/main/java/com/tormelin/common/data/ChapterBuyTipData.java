/*
 * Plain holder passing one chapter, its index, a file path and a list of
 * ContentResponse.MulityWMLInfo entries between callers; all fields are public and unchecked.
 */
package com.tormelin.common.data;

import java.util.ArrayList;

import com.tormelin.content.response.ContentResponse;
import com.tormelin.beandata.response.MulityWMLInfo;

public class ChapterBuyTipData {
    public ContentResponse.PandaChapterInfoForBinary chapter;
    public int chapterIndex;
    public String filePath;
    public ArrayList<ContentResponse.MulityWMLInfo> pandaMulityWMLInfoList;
}
