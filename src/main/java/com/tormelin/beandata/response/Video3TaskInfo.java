package com.tormelin.beandata.response;

public class Video3TaskInfo {
}
