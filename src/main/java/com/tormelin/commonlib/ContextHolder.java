package com.tormelin.commonlib;

public class ContextHolder {
}
