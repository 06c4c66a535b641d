/*
 * Does the worker-thread part of a prepare. It fetches response 40037 synchronously when needed,
 * stores it in AdPrepareHelper, checks resources, then posts a PrepareNotifier to the main thread.
 */
package com.tormelin.advertise.app;

import android.text.format.DateUtils;

import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.shelf.Response_40037;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.MainThreadHelper;

class PrepareTask implements Runnable {

    final boolean keepCache;
    final AdPrepareHelper.PrepareCallback callback;
    final int showPlace;

    @Override
    public void run() {
        // Fetches when nothing is cached, when the caller asked not to reuse the cache, or when
        // the last load was not today. keepCache false also forces the pull.
        if (AdPrepareHelper.cachedResponse == null || !keepCache || !DateUtils.isToday(AdPrepareHelper.lastLoadTime)) {
            String url = new ServerRequestParams().buildActionUrl(40037);
            BaseData result = HttpHelper.Companion.createHelper().<BaseData>newBuilder()
                    .setDataClass(Response_40037.class)
                    .setSync(true)
                    .setUrl(url)
                    .setTag(40037)
                    .setForcePull(!keepCache)
                    .get();

            if (result != null && result.StatusCode == 10000) {
                AdPrepareHelper.cachedResponse = (Response_40037) result.get();
                AdPrepareHelper.lastLoadTime = System.currentTimeMillis();
            }
            // Set even when the request fails, so waiting retries go ahead with whatever older
            // response is cached.
            AdPrepareHelper.preloadDone = true;
        }
        final boolean memoryLow = AdPrepareHelper.isMemoryLow();

        // Read after the fetch, so it may be an older response, or null if no fetch has ever
        // succeeded.
        final Response_40037 response = AdPrepareHelper.cachedResponse;
        MainThreadHelper.post(new PrepareNotifier(this, memoryLow, response));
    }

    PrepareTask(boolean whetherToCache, AdPrepareHelper.PrepareCallback callback, int showPlace) {
        this.keepCache = whetherToCache;
        this.callback = callback;
        this.showPlace = showPlace;
    }

}
