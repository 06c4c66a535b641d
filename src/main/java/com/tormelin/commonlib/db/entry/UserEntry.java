package com.tormelin.commonlib.db.entry;

public class UserEntry {
}
