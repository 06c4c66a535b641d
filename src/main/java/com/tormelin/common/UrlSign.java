package com.tormelin.common;

public class UrlSign {
}
