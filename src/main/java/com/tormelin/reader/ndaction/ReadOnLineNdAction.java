package com.tormelin.reader.ndaction;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;

import com.tormelin.bookread.text.ReadData;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.commonlib.ndaction.ActionNames;
import com.tormelin.commonlib.ndaction.NdActionHandler;
import com.tormelin.commonlib.ndaction.NdActionHelper;

/**
 * The "readonline" action that opens a book to read, as links build it: the reading screen opens
 * on the book ("bookid"), which loads its chapter from the server.
 */
public class ReadOnLineNdAction extends NdActionHelper {

    /**
     * The action string for the book, with the link's sdk as "linksdk".
     */
    public static String create(String bookId, String linksdk) {
        return new NdActionHelper.Builder(ActionNames.readOnline)
                .putParam("bookid", bookId)
                .putParam("linksdk", linksdk)
                .build();
    }

    @Override
    public String getActionType() {
        return ActionNames.readOnline;
    }

    @Override
    protected int shouldUrlLoading(WebView view, NdAction action, NdActionHandler handler) {
        Activity activity = getActivity();
        String bookId = action.getParameter("bookid");
        if (activity != null && !TextUtils.isEmpty(bookId)) {
            TextViewerActivity.start(activity, new ReadData(null, null, 0, null, false, bookId, 0L), false);
        }
        return 0;
    }
}
