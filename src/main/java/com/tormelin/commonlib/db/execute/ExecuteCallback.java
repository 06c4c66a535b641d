package com.tormelin.commonlib.db.execute;

public class ExecuteCallback<T> {
}
