package com.tormelin.beandata;

public class CoolingRule {
}
