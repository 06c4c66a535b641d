package com.tormelin.component.core;

public class CDComponentConfigs {
}
