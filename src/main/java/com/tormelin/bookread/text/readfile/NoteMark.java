package com.tormelin.bookread.text.readfile;

/**
 * A note's mark inside a paragraph: the note's id and where its mark is drawn, so a tap near it
 * finds the note.
 */
public class NoteMark {
    private int id;
    private int x;
    private int y;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
