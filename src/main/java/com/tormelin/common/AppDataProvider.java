package com.tormelin.common;

public class AppDataProvider {
}
