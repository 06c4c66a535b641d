package com.tormelin.bookread;

import com.tormelin.bookread.book.NoteBean;

/**
 * The note being worked on in the reader (the sentence selected or being read aloud) and the
 * chapter it lies in. The reading view sets it while a note is made and clears it when the
 * selection ends.
 */
public class BookNoteLoader {
    private static volatile NoteBean currentNote;
    private static volatile NoteChapter currentChapter;

    public static NoteBean getCurrentNote() {
        return currentNote;
    }

    public static NoteChapter getCurrentChapter() {
        return currentChapter;
    }

    /** Sets both; nulls clear the current note. */
    public static synchronized void setCurrent(NoteBean note, NoteChapter chapter) {
        currentNote = note;
        currentChapter = chapter;
    }

    public static void setCurrentNote(NoteBean note, int chapterIndex) {
        setCurrent(note, note == null ? null : new NoteChapter(chapterIndex));
    }

    /** The chapter of the current note. */
    public static class NoteChapter {
        public final int chapterIndex;

        public NoteChapter(int chapterIndex) {
            this.chapterIndex = chapterIndex;
        }
    }
}
