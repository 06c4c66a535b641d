/*
 * Takes the parse result for a downloaded gift effect file and reaches the activity and the sent
 * gift through GiftEffectCallback. A parsed animation is wrapped in a drawable and played by
 * showSuccessEffect.
 */
package com.tormelin.reader.activity;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import com.tormelin.commonlib.utils.FileUtils;
import java.io.File;

class SvgaParseCallback implements SVGAParser.ParseCompletion {
    final GiftEffectCallback callback;
    final String filePath;

    SvgaParseCallback(final GiftEffectCallback callback, final String filePath) {
        this.callback = callback;
        this.filePath = filePath;
    }

    @Override
    public void onError() {
        // If the file still exists when parsing fails, it is deleted and no layout is shown. If
        // the file is missing, the plain success layout shows.
        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            FileUtils.deleteFile(filePath);
        } else {
            callback.activity.showSuccessLayout(callback.data);
        }
    }

    @Override
    public void onComplete(@NonNull SVGAVideoEntity videoItem) {
        Drawable drawable = new SVGADrawable(videoItem);
        callback.activity.showSuccessEffect(drawable, callback.data);
    }
}
