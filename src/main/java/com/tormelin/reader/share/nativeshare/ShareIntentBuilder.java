/*
 * Collects share settings through chained setters that each return the same builder, then build()
 * turns them into one ACTION_SEND intent that carries the text as EXTRA_TEXT.
 */
package com.tormelin.reader.share.nativeshare;

import android.app.Activity;
import android.content.Intent;

/**
 * Builds the system share intent (ACTION_SEND) for a text: its MIME type, the text, and whether
 * the system chooser wraps it.
 */
public class ShareIntentBuilder {

    private final Activity activity;
    /**
     * Defaults to plain text, so setContentType is needed only for other MIME types.
     */
    private String contentType = "text/plain";
    private String textContent;
    private boolean useChooser;

    private ShareIntentBuilder(Activity activity) {
        this.activity = activity;
    }

    public static ShareIntentBuilder with(Activity activity) {
        return new ShareIntentBuilder(activity);
    }

    public ShareIntentBuilder setContentType(String contentType) {
        this.contentType = contentType;
        return this;
    }

    public ShareIntentBuilder setTextContent(String textContent) {
        this.textContent = textContent;
        return this;
    }

    public ShareIntentBuilder useChooser() {
        this.useChooser = true;
        return this;
    }

    public Intent build() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(contentType);
        intent.putExtra(Intent.EXTRA_TEXT, textContent);
        // With the chooser flag set, the send intent is wrapped in a system chooser with a null
        // title; otherwise it is returned as is.
        return useChooser ? Intent.createChooser(intent, null) : intent;
    }
}
