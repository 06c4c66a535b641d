package com.tormelin.common;

public class ConfigKeys {
}
