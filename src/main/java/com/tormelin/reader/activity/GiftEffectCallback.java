package com.tormelin.reader.activity;

import android.text.TextUtils;

import com.tormelin.beandata.gift.Response400102;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.reader.gift.SvgaDownloadTask;
import com.opensource.svgaplayer.SVGACache;

import java.io.File;
import java.io.FileInputStream;

/**
 * Download result for one sent gift. It decodes the file into an SVGA animation, or shows the
 * plain success layout when the path is empty or names no file. Errors are only logged.
 */
class GiftEffectCallback implements SvgaDownloadTask.DownloadListener2 {
    final GiftSendActivity activity;

    final Response400102 data;

    GiftEffectCallback(final GiftSendActivity activity, final Response400102 data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onDownloadComplete(String url, String filePath) {
        try {
            if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
                activity.showSuccessLayout(data);
                return;
            }

            activity.svgaParser.decodeFromInputStream(new FileInputStream(filePath),
                    SVGACache.INSTANCE.buildCacheKey(url),
                    new SvgaParseCallback(this, filePath),
                    true, null, String.valueOf(url.hashCode()));
        } catch (Throwable e) {
            LogUtils.logError(e);
        }
    }
}
