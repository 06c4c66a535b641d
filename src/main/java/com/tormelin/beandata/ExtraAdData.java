package com.tormelin.beandata;

public class ExtraAdData {
}
