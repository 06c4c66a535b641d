package com.tormelin.beandata.classify;

import java.util.List;

public class ClassifyData {
    public java.util.List<Object> itemList;
    public String name;
    public String trackPosition;
}
