package com.tormelin.beandata.readend;

public class TodayBookUserReward {
}
