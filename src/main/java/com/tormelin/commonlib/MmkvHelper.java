package com.tormelin.commonlib;

public class MmkvHelper {
}
