package com.tormelin.beandata.list;

public class ListModuleWrapper {
}
