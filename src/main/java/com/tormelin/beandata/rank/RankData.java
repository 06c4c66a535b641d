package com.tormelin.beandata.rank;

import com.tormelin.beandata.basedata.BookData;

import java.util.List;

/**
 * One rank list: its id, name, channel, rankText and rankExplain, its books as BookData with the
 * pageIndex they came from, plus href, moreId and moreType.
 */
public class RankData {
    public int channel;
    public String href;
    public int id;
    public List<BookData> itemList;
    public String moreId;
    public int moreType;
    public String name;
    public int pageIndex;
    public String rankExplain;
    public String rankText;
}
