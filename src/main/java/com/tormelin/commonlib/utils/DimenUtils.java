package com.tormelin.commonlib.utils;

public class DimenUtils {
}
