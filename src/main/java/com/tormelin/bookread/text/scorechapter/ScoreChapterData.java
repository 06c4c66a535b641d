package com.tormelin.bookread.text.scorechapter;

import java.util.List;

/**
 * One score a reader can give a chapter (as text, "1" to "5") and the tags offered with it.
 */
public class ScoreChapterData {
    public String Score;
    public List<Tag> Tags;

    public static class Tag {
        public int id;
        public String name;
        public boolean IsSelected;
    }
}
