package com.tormelin.commonlib.common;

public class BaseMessageDialog {
}
