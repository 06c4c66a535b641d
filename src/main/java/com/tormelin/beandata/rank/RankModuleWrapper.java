package com.tormelin.beandata.rank;

public class RankModuleWrapper {
}
