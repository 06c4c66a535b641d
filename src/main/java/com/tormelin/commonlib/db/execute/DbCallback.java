package com.tormelin.commonlib.db.execute;

public interface DbCallback<T> {
}
