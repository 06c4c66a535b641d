package com.tormelin.beandata.classify;

public class ClassifyModuleWrapper {
}
