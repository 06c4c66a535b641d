package com.tormelin.beandata.fans;

import java.util.List;

public class FansRankAdapterData {
    public String simple;
    public java.util.List<Object> tops;
}
