package com.tormelin.beandata;

public class ReportCDData {
}
