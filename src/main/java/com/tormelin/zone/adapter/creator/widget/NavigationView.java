/*
 * Two static View hooks; both bodies are empty, so calls do nothing.
 */
package com.tormelin.zone.adapter.creator.widget;

import android.view.View;

public class NavigationView {
    public static void hideKeyboard(View view) { }
    public static void onLeftClick(View view) { }
}
