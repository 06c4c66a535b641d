package com.tormelin.commonlib.smiley;

public class Smileyhelper {
}
