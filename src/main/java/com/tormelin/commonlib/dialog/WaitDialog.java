package com.tormelin.commonlib.dialog;

public class WaitDialog extends android.app.Dialog {
}
