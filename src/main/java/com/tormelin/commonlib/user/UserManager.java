package com.tormelin.commonlib.user;

public class UserManager {
}
