package com.tormelin.beandata.readend;

public class Response145 implements java.io.Serializable {
    public static class EndChapterBookInfoDto implements java.io.Serializable {
        public long bookId;
        public String bookName;
        public String startReadingHref;
        public boolean isInShelf;
    }
    /** Another book to read instead of this end page, opened through its start-reading link. */
    public static class ChangeBookDto implements java.io.Serializable {
        public String startReadingHref;
    }
    public ChangeBookDto changeBook;
    /** The book's add-chapters team, shown on the end page. */
    public com.tormelin.beandata.book.TeamAddMore teamAddMores;
    /** The store channel whose lists the page shows (handed to the store fragment as its channel). */
    public com.tormelin.beandata.bookstore.Response140.ChannelDto channel;
    public int schemeId;
}
