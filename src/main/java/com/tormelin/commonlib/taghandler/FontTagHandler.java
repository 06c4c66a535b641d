package com.tormelin.commonlib.taghandler;

public class FontTagHandler implements android.text.Html.TagHandler {
}
