package com.tormelin.beandata.newwelfare;

public class DayTaskContentInfo {
}
