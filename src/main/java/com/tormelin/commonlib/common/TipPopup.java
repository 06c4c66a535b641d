package com.tormelin.commonlib.common;

public class TipPopup extends android.widget.PopupWindow {
}
