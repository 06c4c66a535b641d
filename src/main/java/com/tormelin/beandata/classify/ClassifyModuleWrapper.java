package com.tormelin.beandata.classify;

public class ClassifyModuleWrapper {
    public String module;
}
