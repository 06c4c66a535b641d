package com.tormelin.commonlib.common;

public interface AlphaAdjustable {
}
