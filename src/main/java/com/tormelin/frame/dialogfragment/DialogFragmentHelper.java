package com.tormelin.frame.dialogfragment;

public class DialogFragmentHelper {
}
