package com.tormelin.zone.adapter.creator.widget;

import android.view.View;

public class NavigationView {
    public static void hideKeyboard(View p0) { }
    public static void onLeftClick(View p0) { }
}
