package com.tormelin.frame;

public class FrameConfig {
}
