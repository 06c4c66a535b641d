package com.tormelin.reader.ndaction;

import com.tormelin.commonlib.ndaction.ActionNames;
import com.tormelin.commonlib.ndaction.NdActionHelper;

/**
 * The "readonline" action that opens a book to read, as links build it.
 */
public class ReadOnLineNdAction {

    /**
     * The action string for the book, with the link's sdk as "linksdk".
     */
    public static String create(String bookId, String linksdk) {
        return new NdActionHelper.Builder(ActionNames.readOnline)
                .putParam("bookid", bookId)
                .putParam("linksdk", linksdk)
                .build();
    }
}
