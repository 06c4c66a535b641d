package com.tormelin.commonlib.commonInterface;

public interface CommonInterface {
}
