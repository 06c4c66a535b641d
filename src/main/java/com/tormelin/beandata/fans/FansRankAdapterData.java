package com.tormelin.beandata.fans;

import java.util.ArrayList;
import java.util.List;

/** One row of the fans rank list: either the header of the top three, or one single entry. */
public class FansRankAdapterData {
    public FansRankResponse simple;
    public List<FansRankResponse> tops = new ArrayList<>();
}
