package com.tormelin.reader.ndaction;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;

import com.tormelin.commonlib.ndaction.ActionNames;
import com.tormelin.commonlib.ndaction.NdActionHandler;
import com.tormelin.commonlib.ndaction.NdActionHelper;
import com.tormelin.reader.activity.BookListActivity;

/**
 * "tobooklist": opens the book list of "id" (or the action's value when written without a key) with
 * its "type", "title" and "channel", as a rank's link does.
 */
public class ToBookListNdAction extends NdActionHelper {

    @Override
    public String getActionType() {
        return ActionNames.toBookList;
    }

    @Override
    protected int shouldUrlLoading(WebView view, NdAction action, NdActionHandler handler) {
        String id = action.getParameter("id");
        if (TextUtils.isEmpty(id)) {
            id = action.getValue();
        }
        Activity activity = getActivity();
        if (activity == null || TextUtils.isEmpty(id)) {
            return 0;
        }
        int channel = 0;
        try {
            channel = Integer.parseInt(action.getParameter("channel"));
        } catch (NumberFormatException e) {
            // no channel: the list's default
        }
        BookListActivity.start(activity, action.getParameter("title"), id, action.getParameter("type"), channel, false, "");
        return 0;
    }
}
