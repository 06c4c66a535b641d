package com.tormelin.score;

public class AppScorePopupWindow extends android.widget.PopupWindow {
}
