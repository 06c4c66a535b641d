package com.tormelin.commonlib.db.execute;

public class DbExecutor {
}
