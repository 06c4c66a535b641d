package com.tormelin.beandata.base;

public class BaseNdData {
}
