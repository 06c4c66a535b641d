package com.tormelin.common;

public class NightModeHelper {
}
