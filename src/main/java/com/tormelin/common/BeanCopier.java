package com.tormelin.common;

public class BeanCopier {
}
