package com.tormelin.beandata;

public class CoolConfig {
}
