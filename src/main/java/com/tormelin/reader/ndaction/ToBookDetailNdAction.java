package com.tormelin.reader.ndaction;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;

import com.tormelin.commonlib.ndaction.ActionNames;
import com.tormelin.commonlib.ndaction.NdActionHandler;
import com.tormelin.commonlib.ndaction.NdActionHelper;
import com.tormelin.reader.activity.BookDetail2Activity;

/**
 * "tobookdetail": opens the book's detail screen, for the book id in "bookid" (or the action's
 * value when written without a key), as the store's book links are.
 */
public class ToBookDetailNdAction extends NdActionHelper {

    @Override
    public String getActionType() {
        return ActionNames.toBookDetail;
    }

    @Override
    protected int shouldUrlLoading(WebView view, NdAction action, NdActionHandler handler) {
        String bookId = action.getParameter(BookDetail2Activity.EXTRA_BOOK_ID);
        if (TextUtils.isEmpty(bookId)) {
            bookId = action.getValue();
        }
        Activity activity = getActivity();
        if (activity == null || TextUtils.isEmpty(bookId)) {
            return 0;
        }
        BookDetail2Activity.start(activity, bookId, false);
        return 0;
    }
}
