package com.tormelin.beandata.pay;

public class AutoBuyItem {
}
