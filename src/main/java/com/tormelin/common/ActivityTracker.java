package com.tormelin.common;

public class ActivityTracker {
}
