package com.tormelin.common;

public class ResultMessage {
    public void a(int p0) { }
}
