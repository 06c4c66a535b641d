package com.tormelin.commonlib;

public class CommonLib {
}
