/*
 * Runs GiftSendHelper.requestGiftSync for the gift's id and the book on a background thread. Then,
 * on the main thread, it hides the screen's wait view and either passes the Response400102 to
 * onGiftSent or shows the server's Description as a toast.
 */
package com.tormelin.reader.gift;

import android.os.AsyncTask;

import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.gift.Response400102;
import com.tormelin.beandata.gift.ResponseGift400101;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.reader.activity.GiftSendActivity;

import java.lang.ref.WeakReference;

/**
 * Sends one gift off the main thread (action 400102, through GiftSendHelper.requestGiftSync) and
 * hands a successful answer to the gift screen, if it is still open; a failure shows the server's
 * text.
 */
public class GiftSendTask extends AsyncTask<Void, Void, BaseData<Response400102>> {

    /**
     * Weak, so a pending send does not keep a closed screen in memory.
     */
    private final WeakReference<GiftSendActivity> activityRef;
    private final ResponseGift400101 gift;
    private final String bookId;

    public GiftSendTask(GiftSendActivity activity, ResponseGift400101 gift, String bookId) {
        this.activityRef = new WeakReference<>(activity);
        this.gift = gift;
        this.bookId = bookId;
    }

    @Override
    protected BaseData<Response400102> doInBackground(Void... voids) {
        return GiftSendHelper.requestGiftSync(gift.giftId, bookId);
    }

    @Override
    protected void onPostExecute(BaseData<Response400102> result) {
        GiftSendActivity activity = activityRef.get();
        // Nothing runs on a finishing or destroyed screen, not even hideWait.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.hideWait();
        // A null result only hides the wait view, with no message.
        if (result == null) {
            return;
        }
        if (result.StatusCode == BaseData.SUCCESS_CODE) {
            activity.onGiftSent(result.get());
        } else {
            ToastHelper.enqueueShortText(result.Description);
        }
    }
}
