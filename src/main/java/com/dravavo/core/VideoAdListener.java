/*
 * Callbacks a video ad reports through: loading, playback start, progress, stop and end, clicks,
 * closing, and whether the ad file finished caching.
 */
package com.dravavo.core;

public interface VideoAdListener {

    void onVideoAdLoaded();

    void onVideoAdLoaderError(int code, String msg);

    void onVideoAdClosed();

    void onVideoAdPlayShow();

    void onVideoAdPlayClicked();

    void onVideoAdPlayStart();

    void onVideoAdPlayFailed(int code, String msg);

    void onVideoAdPlayStop();

    void onVideoAdPlayEnd();

    void onAdFileCache(boolean completed);

    void onVideoAdPlayProgress(int progress);
    void onVideoAdPlayOffset(int offset);

}
