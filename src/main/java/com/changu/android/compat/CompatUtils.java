package com.changu.android.compat;

public class CompatUtils {
}
