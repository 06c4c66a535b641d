package com.tormelin.commonlib;

public class AppPreferences {
}
