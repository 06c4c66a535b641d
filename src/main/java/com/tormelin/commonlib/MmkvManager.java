package com.tormelin.commonlib;

public class MmkvManager {
}
