package com.tormelin.commonlib.commonInterface;

public class CommonInterfaceManager {
}
