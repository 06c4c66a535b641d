package com.tormelin.beandata.gift;

public class ResponseGift400101 {
}
