package com.tormelin.reader.ndaction;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;

import com.tormelin.commonlib.ndaction.ActionNames;
import com.tormelin.commonlib.ndaction.NdActionHandler;
import com.tormelin.commonlib.ndaction.NdActionHelper;
import com.tormelin.reader.activity.MessageActivity;
import com.tormelin.reader.activity.MessageListActivity;

/**
 * "readmsg": reads the messages. With a "userid" it opens the chat with that user (its "nick",
 * "headurl" and "headFrameUrl" as the chat's title and heads, as the pay retention dialog sends it);
 * without one, the message list.
 */
public class ReadMsgNdAction extends NdActionHelper {

    @Override
    public String getActionType() {
        return ActionNames.readMsg;
    }

    @Override
    protected int shouldUrlLoading(WebView view, NdAction action, NdActionHandler handler) {
        Activity activity = getActivity();
        if (activity == null) {
            return 0;
        }
        String userId = action.getParameter("userid");
        if (TextUtils.isEmpty(userId)) {
            MessageListActivity.start(activity);
        } else {
            MessageActivity.start(activity, userId, action.getParameter("headurl"), action.getParameter("nick"),
                    action.getParameter("headFrameUrl"));
        }
        return 0;
    }
}
