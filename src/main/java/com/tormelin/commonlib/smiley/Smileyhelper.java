package com.tormelin.commonlib.smiley;

public class Smileyhelper {
    public static String getInstance() { return null; }
}
