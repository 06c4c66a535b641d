/*
 * Each start fixes an end time on the elapsed-realtime clock, so the time left is read from the
 * clock on every tick rather than counted, and a late tick reports less time instead of drifting.
 * One Runnable is kept in tick and reposted on the main Handler; cancel removes it and unregisters
 * the detach listener from the host.
 */
package com.tormelin.commonlib;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

/**
 * Counts down on the main thread: onTick with the time left at each interval (1 s by default),
 * onComplete once it has run out. A new start cancels the running count; so does the host view
 * leaving the window.
 */
public class CountDownWorker {

    public interface CountDownListener {
        void onTick(long remain);

        void onComplete();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable tick;
    private View host;
    private final View.OnAttachStateChangeListener detachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            cancel();
        }
    };

    public void start(View host, long millis, CountDownListener listener) {
        startWithInterval(host, millis, 1000L, listener);
    }

    public void startWithInterval(View host, long millis, long intervalMs, CountDownListener listener) {
        cancel();
        // A null listener only cancels whatever count was running.
        if (listener == null) {
            return;
        }
        // elapsedRealtime ignores wall-clock changes; millis of 0 or less completes on the first
        // tick.
        final long end = SystemClock.elapsedRealtime() + millis;
        // An interval of 0 or below becomes 1 ms so reposting never has a zero delay.
        final long interval = Math.max(1L, intervalMs);
        this.host = host;
        if (host != null) {
            host.addOnAttachStateChangeListener(detachListener);
        }
        tick = new Runnable() {
            @Override
            public void run() {
                long remain = end - SystemClock.elapsedRealtime();
                if (remain <= 0) {
                    // Cancelling before onComplete lets the listener start a new count from inside
                    // it without that count being cancelled.
                    cancel();
                    listener.onComplete();
                    return;
                }
                listener.onTick(remain);
                // Waiting at most remain lands the last wait on the end, e.g. 2500 ms left: ticks
                // at 2500, about 1500 and 500, then completion.
                handler.postDelayed(this, Math.min(interval, remain));
            }
        };
        // The first tick runs at once on the calling thread; later ones come from the main looper.
        tick.run();
    }

    public void cancel() {
        if (tick != null) {
            handler.removeCallbacks(tick);
            tick = null;
        }
        if (host != null) {
            host.removeOnAttachStateChangeListener(detachListener);
            host = null;
        }
    }
}
