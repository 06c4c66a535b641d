package com.tormelin.common;

public class AdvertiseCallbacks {
}
