/*
 * Holds MIME type strings for native sharing (text, image, audio, video, any) as constants in a
 * source-retained annotation.
 */
package com.tormelin.reader.share.nativeshare;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ShareMimeType {
    String MIME_TEXT = "text/plain";
    String MIME_IMAGE = "image/*";
    String MIME_AUDIO = "audio/*";
    String MIME_VIDEO = "video/*";
    String MIME_ANY = "*/*";
}
