/*
 * Base service that creates its binder once in onCreate through the subclass hook createBinder,
 * then returns that same instance to each client from onBind.
 */
package com.tormelin.commonlib.common;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

public abstract class BinderService<T extends IBinder> extends Service {
    T binder;

    @Override
    public void onCreate() {
        super.onCreate();
        binder = createBinder();
    }

    protected abstract T createBinder();

    @Nullable
    @Override
    public T onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
