package com.tormelin.beandata.rank;

import java.util.List;

public class RankData {
    public String channel;
    public String href;
    public int id;
    public java.util.List<Object> itemList;
    public String moreId;
    public int moreType;
    public String name;
    public int pageIndex;
    public String rankExplain;
    public String rankText;
}
