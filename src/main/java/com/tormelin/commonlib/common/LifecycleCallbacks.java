package com.tormelin.commonlib.common;

/**
 * Package-private, so only types in this package can implement it.
 */
interface LifecycleCallbacks {
    /**
     * 在 onCreate 生命周期中回调。
     */
    void onCreate();

    /**
     * 在 onDestroy 生命周期中回调。
     */
    void onDestroy();
}
