package com.tormelin.beandata.rank;

public class RankData {
}
