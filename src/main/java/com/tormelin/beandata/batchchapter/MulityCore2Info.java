package com.tormelin.beandata.batchchapter;

public class MulityCore2Info {
}
