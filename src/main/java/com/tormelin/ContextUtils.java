package com.tormelin;

public class ContextUtils {
}
