package com.tormelin.common.view;

public class ViewRefresher {
}
