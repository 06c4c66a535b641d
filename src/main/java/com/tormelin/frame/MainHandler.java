package com.tormelin.frame;

public class MainHandler {
}
