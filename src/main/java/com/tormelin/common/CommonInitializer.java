package com.tormelin.common;

public class CommonInitializer {
}
