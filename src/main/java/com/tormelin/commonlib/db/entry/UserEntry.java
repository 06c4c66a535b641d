package com.tormelin.commonlib.db.entry;

public class UserEntry {
    public String signDate;
    public boolean signIn;
}
