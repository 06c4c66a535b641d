package com.tormelin.common;

public class ConfigManager {
}
