/*
 * Turns tags whose names start with "click" into clickable spans while Android's Html parser
 * builds the text. An opening tag pushes the current output length onto a stack, and the matching
 * closing tag pops it and spans from there to the current end, so nested tags pair innermost
 * first. The digits after "click" become the id handed to the listener.
 */
package com.tormelin.commonlib.taghandler;

import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import org.xml.sax.XMLReader;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Handles the custom tags of the app's HTML texts: {@code <click1>..</click1>},
 * {@code <click2>..</click2>} ... become clickable parts that report their number to the
 * {@link OnTagClickListener}.
 */
public class FontTagHandler implements Html.TagHandler {

    private OnTagClickListener listener;
    private final Deque<Integer> starts = new ArrayDeque<>();

    public FontTagHandler() {
    }

    public FontTagHandler(OnTagClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // The prefix check ignores case, so "Click2" is handled too.
        if (tag == null || !tag.toLowerCase().startsWith("click")) {
            return;
        }
        if (opening) {
            starts.push(output.length());
            return;
        }
        // A closing tag with no opening left on the stack is ignored.
        if (starts.isEmpty()) {
            return;
        }
        int start = starts.pop();
        int id;
        try {
            // "click12" gives 12, while plain "click" or a non-numeric suffix gives 0.
            id = Integer.parseInt(tag.substring("click".length()));
        } catch (NumberFormatException e) {
            id = 0;
        }
        final int tagId = id;
        // Exclusive at both ends, so text inserted later at either edge stays outside the link.
        output.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onTagClick(widget, tagId);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super is not called, so neither the link colour nor the underline is applied and
                // the text keeps its normal paint.
                ds.setUnderlineText(false);
            }
        }, start, output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Spans already set stay, but their clicks do nothing since onClick checks for null.
     */
    public void release() {
        listener = null;
    }

    public interface OnTagClickListener {
        void onTagClick(View view, int id);
    }
}
