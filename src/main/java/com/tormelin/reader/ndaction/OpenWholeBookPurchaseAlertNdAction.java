/*
 * Handles the action by showing WholeBookBuyDialog for the given book on the current activity, and
 * passes the action's handler on to the dialog. Nothing is shown unless there is a
 * FragmentActivity and a non-empty bookid. The result is 0 in every case.
 */
package com.tormelin.reader.ndaction;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.tormelin.commonlib.ndaction.ActionNames;
import com.tormelin.commonlib.ndaction.NdActionHandler;
import com.tormelin.commonlib.ndaction.NdActionHelper;
import com.tormelin.reader.batch.WholeBookBuyDialog;

/**
 * "openwholebookpurchasealert": opens the whole-book purchase dialog for the book in "bookid"; the
 * dialog tells the action's handler 3322 once the book is bought.
 */
public class OpenWholeBookPurchaseAlertNdAction extends NdActionHelper {

    @Override
    public String getActionType() {
        return ActionNames.openWholeBookPurchaseAlert;
    }

    @Override
    protected int shouldUrlLoading(WebView view, NdAction action, NdActionHandler handler) {
        String bookId = action.getParameter("bookid");
        Activity activity = getActivity();
        // The dialog needs a support fragment manager, so other activities and a missing id are
        // skipped.
        if (!(activity instanceof FragmentActivity) || TextUtils.isEmpty(bookId)) {
            return 0;
        }
        // "whole_book_buy" is the fragment's tag in the manager.
        new WholeBookBuyDialog(bookId, handler).show(((FragmentActivity) activity).getSupportFragmentManager(), "whole_book_buy");
        return 0;
    }
}
