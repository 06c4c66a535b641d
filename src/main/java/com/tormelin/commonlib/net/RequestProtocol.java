package com.tormelin.commonlib.net;

public class RequestProtocol {
}
