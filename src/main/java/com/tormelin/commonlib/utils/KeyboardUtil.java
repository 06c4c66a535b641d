package com.tormelin.commonlib.utils;

import android.widget.EditText;

public class KeyboardUtil {
    public static void hideKeyboard(EditText p0) { }
    public static void hideSoftInput(EditText p0) { }
    public static void hideSoftInput(android.content.Context p0) { }
    public static void showKeyboard(EditText p0) { }
    public static void showSoftInput(EditText p0) { }
}
