package com.tormelin.beandata.search;

public class SearchModuleWrapper {
    public boolean module;
}
