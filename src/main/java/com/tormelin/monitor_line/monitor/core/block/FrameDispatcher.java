/*
 * Turns Choreographer frame callbacks into per-frame durations for registered listeners, measuring
 * each as the gap between consecutive frame timestamps. BlockMonitorHub calls start and stop
 * according to the listener count.
 */
package com.tormelin.monitor_line.monitor.core.block;

import android.view.Choreographer;

import java.util.ArrayList;

public class FrameDispatcher {
    private ArrayList<FrameListener> listeners = new ArrayList<>();
    private long lastFrameTimeNanos = 0;
    private boolean running = false;


    public interface FrameListener {
        void doFrame(long costNanos);
    }

    private Choreographer.FrameCallback frameCallback = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            if (!running) return;
            // The first frame after start only records its time, since start resets it to 0;
            // frames at 1,000,000,000 and 1,016,700,000 ns then give a cost of 16,700,000.
            if (lastFrameTimeNanos != 0) {
                long costNanos = frameTimeNanos - lastFrameTimeNanos;
                // A copy is iterated so a listener may be removed inside doFrame without
                // changing the list mid-loop.
                for (FrameListener listener : new ArrayList<>(listeners)) {
                    listener.doFrame(costNanos);
                }
            }
            lastFrameTimeNanos = frameTimeNanos;
            // Frame callbacks fire once, so it reposts itself to keep receiving frames until stop
            // removes it.
            Choreographer.getInstance().postFrameCallback(this);
        }
    };

    void start() {
        running = true;
        lastFrameTimeNanos = 0;
        Choreographer.getInstance().postFrameCallback(frameCallback);
    }

    void stop() {
        running = false;
        Choreographer.getInstance().removeFrameCallback(frameCallback);
    }

    void addListener(FrameListener listener) {
        listeners.add(listener);
    }

    //get listener num
    int listenerCount() {
        return listeners.size();
    }

    void removeListener(FrameListener listener) {
        listeners.remove(listener);
    }

}
