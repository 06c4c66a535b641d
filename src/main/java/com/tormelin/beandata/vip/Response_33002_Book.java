package com.tormelin.beandata.vip;

public class Response_33002_Book {
    public String bookId;
    /** 0: this book's reward can't be claimed (now). */
    public int canReceive;
    public String author;
    /** The claim button's text. */
    public String btnText;
    /** The action a tap on the book opens. */
    public String href;
}
