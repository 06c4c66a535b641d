package com.tormelin.commonlib.dialog;

public class CommonDialog extends android.app.Dialog {
}
