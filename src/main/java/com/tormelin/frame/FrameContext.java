package com.tormelin.frame;

public class FrameContext {
}
