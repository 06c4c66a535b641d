package com.tormelin.commonlib.dialog;

public class ConfirmDialog extends android.app.Dialog {
}
