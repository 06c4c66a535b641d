package com.tormelin.commonlib.view;

public class ViewUtils {
}
