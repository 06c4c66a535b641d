package com.tormelin.reader.ndaction;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import com.tormelin.commonlib.ndaction.ActionNames;
import com.tormelin.commonlib.ndaction.NdActionHandler;
import com.tormelin.commonlib.ndaction.NdActionHelper;

/**
 * "toweb": opens the page in the action's value (or its "url" parameter) in the app's browser,
 * for a result under REQUEST_CODE, so the screen that sent the action can reload once the page
 * closes.
 */
public class ToWebNdAction extends NdActionHelper {

    public static final int REQUEST_CODE = 0x7765;

    static final String BROWSER_ACTIVITY = "com.tormelin.reader.activity.BrowserActivity";

    @Override
    public String getActionType() {
        return ActionNames.toWeb;
    }

    @Override
    protected int shouldUrlLoading(WebView view, NdAction action, NdActionHandler handler) {
        String url = action.getValue();
        if (TextUtils.isEmpty(url)) {
            url = action.getParameter("url");
        }
        Activity activity = getActivity();
        if (activity == null || TextUtils.isEmpty(url)) {
            return 0;
        }
        Intent intent = new Intent();
        intent.setClassName(activity, BROWSER_ACTIVITY);
        intent.putExtra("url", url);
        activity.startActivityForResult(intent, REQUEST_CODE);
        return 0;
    }
}
