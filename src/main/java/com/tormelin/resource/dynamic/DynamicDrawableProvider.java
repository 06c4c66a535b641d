package com.tormelin.resource.dynamic;

public class DynamicDrawableProvider {
}
