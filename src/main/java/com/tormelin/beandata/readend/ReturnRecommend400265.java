package com.tormelin.beandata.readend;

public class ReturnRecommend400265 {
}
