/*
 * Handles the server reply to a chapter status change. On a successful status code, it runs
 * ChapterStatusRunnable on a ThreadPools pool to write the given status for the chapter to file. A
 * null or failed reply changes nothing. A request error shows the no-network toast.
 */
package com.tormelin.bookread.text;

import androidx.annotation.Nullable;

import com.tormelin.beandata.base.BaseData;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.commonlib.R;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.net.utils.ThreadPools;

class ChapterStatusCallback extends HttpCallback<BaseData<Void>> {

    final BookChapterInfo chapterInfo;

    final int status;

    @Override
    public void onPulled(BaseData<Void> ndData) {
        if (ndData != null && ndData.StatusCode == BaseData.SUCCESS_CODE) {
            ThreadPools.getPool()
                    .execute(new ChapterStatusRunnable(this));
        }
    }

    ChapterStatusCallback(final BookChapterInfo chapterInfo, final int status) {
        this.chapterInfo = chapterInfo;
        this.status = status;
    }

    @Override
    public void onError(int errorCode, @Nullable Throwable t) {
        ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
    }
}
