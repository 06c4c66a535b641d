/*
 * One shelf book: id, name, cover, author, Index, read count texts, and isAddType and isPush
 * flags.
 */
package com.tormelin.beandata.shelf;

public class BookShelfData {
    public String BookId;
    public String Cover;
    public int Index;
    public String Name;
    public String authorName;
    public boolean isAddType;
    public boolean isPush;
    public String readNumClient;
    public String readNumText;
}
