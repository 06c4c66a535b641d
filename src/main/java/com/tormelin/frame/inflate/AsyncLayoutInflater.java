package com.tormelin.frame.inflate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Inflates layouts on a background thread and hands the views back on the main thread.
 */
public class AsyncLayoutInflater {

    /** Told of a view once on the inflating thread, then once on the main thread. */
    public interface AsyncInflateTarget {
        void onAsyncInflate(@NonNull View view, int layoutResId, @Nullable ViewGroup parent);

        void onInflateFinished(@NonNull View view, @LayoutRes int resource, @Nullable ViewGroup parent);
    }

    /** An activity that shares one inflater with the views it holds. */
    public interface InflaterProvider {
        AsyncLayoutInflater getAsyncLayoutInflater();
    }

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final LayoutInflater inflater;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AsyncLayoutInflater(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void inflate(@LayoutRes int resId, @Nullable ViewGroup parent, @NonNull AsyncInflateTarget target) {
        executor.execute(() -> {
            View view;
            try {
                view = inflater.inflate(resId, parent, false);
            } catch (RuntimeException e) {
                // Some views need a looper thread: those are inflated on the main thread.
                handler.post(() -> target.onInflateFinished(inflater.inflate(resId, parent, false), resId, parent));
                return;
            }
            target.onAsyncInflate(view, resId, parent);
            handler.post(() -> target.onInflateFinished(view, resId, parent));
        });
    }
}
