package com.tormelin.commonlib.taghandler;

public class DrawableSpan extends android.text.style.ImageSpan {
}
