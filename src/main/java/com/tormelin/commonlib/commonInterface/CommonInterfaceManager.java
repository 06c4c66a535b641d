package com.tormelin.commonlib.commonInterface;

public class CommonInterfaceManager {
    public static String INSTANCE;
}
