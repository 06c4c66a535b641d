package com.tormelin.commonlib.dialog;

public class TipDialog extends android.app.Dialog {
}
