/*
 * Abstract reader for an archive at a given path: it records whether the archive holds one entry
 * or many, and subclasses list its entries and packages and read an entry's text.
 */
package com.tormelin.content.compress;

import java.util.ArrayList;

public abstract class ArchiveReader {

    public static final int TYPE_SINGLE = 1;
    public static final int TYPE_MULTI = 2;
    protected String path;
    /**
     * Defaults to TYPE_MULTI until setFileType changes it.
     */
    protected int fileType = TYPE_MULTI;

    public ArchiveReader(String path) {
        this.path = path;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public abstract ArrayList<String> listEntries();

    /**
     * Returns null unless a subclass overrides it.
     */
    public ArrayList<String> getSelectedEntries() {
        return null;
    }

    public abstract ArrayList<String> listPackages();

    public abstract String readEntry(String packageName, boolean excludeEmpty);

}
