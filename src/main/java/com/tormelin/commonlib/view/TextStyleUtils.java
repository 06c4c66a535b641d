package com.tormelin.commonlib.view;

public class TextStyleUtils {
}
