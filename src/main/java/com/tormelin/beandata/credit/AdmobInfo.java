package com.tormelin.beandata.credit;

public class AdmobInfo {
}
