package com.tormelin.beandata.basedata;

import java.util.List;

public class LocalIndexData {
    public java.util.List<Object> cards;
}
