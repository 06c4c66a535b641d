package com.tormelin.commonlib;

public class CountDownWorker {
}
