package com.tormelin.bookread.text.scorechapter;

/**
 * A book pushed at the end of a chapter; localTrackPosition is filled on the device with the
 * tracking JSON of the place it is shown at.
 */
public class EndChapterPushDto {
    public long bookId;
    public String bookName;
    public String img;
    public String href;
    public String trackPosition;
    public String localTrackPosition;
}
