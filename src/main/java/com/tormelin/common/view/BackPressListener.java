package com.tormelin.common.view;

public interface BackPressListener {
}
