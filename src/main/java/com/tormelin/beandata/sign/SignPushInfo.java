package com.tormelin.beandata.sign;

public class SignPushInfo {
}
