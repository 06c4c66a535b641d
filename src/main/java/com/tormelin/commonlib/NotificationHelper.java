package com.tormelin.commonlib;

public class NotificationHelper {
}
