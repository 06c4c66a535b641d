package com.tormelin.zone.adapter.creator.widget;

public class NavigationView {
}
