package com.tormelin.beandata.basedata;

public class IndexData {
}
