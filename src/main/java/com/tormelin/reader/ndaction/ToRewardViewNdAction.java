package com.tormelin.reader.ndaction;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;
import com.tormelin.commonlib.ndaction.ActionNames;
import com.tormelin.commonlib.ndaction.NdActionHandler;
import com.tormelin.commonlib.ndaction.NdActionHelper;
import com.tormelin.reader.activity.GiftSendActivity;

/**
 * "torewardview": opens the gift screen of the book in "bookid" (or the action's value when written
 * without a key), as the book detail's reward group and the fans rank's gift button run it.
 */
public class ToRewardViewNdAction extends NdActionHelper {

    @Override
    public String getActionType() {
        return ActionNames.toRewardView;
    }

    @Override
    protected int shouldUrlLoading(WebView view, NdAction action, NdActionHandler handler) {
        String bookId = action.getParameter("bookid");
        if (TextUtils.isEmpty(bookId)) {
            bookId = action.getValue();
        }
        Activity activity = getActivity();
        if (activity == null || TextUtils.isEmpty(bookId)) {
            return 0;
        }
        GiftSendActivity.start(activity, bookId);
        return 0;
    }
}
