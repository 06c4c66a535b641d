package com.tormelin.commonlib.view;

public class CustomMovementMethod extends android.text.method.LinkMovementMethod {
    public static class MovementCallback {
    }
}
