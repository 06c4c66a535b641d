/*
 * Shares one static FrameDispatcher among all listeners, starting it when the first listener is
 * added and stopping it once the last is removed.
 */
package com.tormelin.monitor_line.monitor.core.block;

public class BlockMonitorHub {

    private static FrameDispatcher dispatcher = new FrameDispatcher();

    public static void addFrameListener(FrameDispatcher.FrameListener listener) {
        if (dispatcher.listenerCount() == 0) {
            dispatcher.start();
        }
        dispatcher.addListener(listener);
    }

    public static void removeFrameListener(FrameDispatcher.FrameListener listener) {
        dispatcher.removeListener(listener);
        if (dispatcher.listenerCount() == 0) {
            dispatcher.stop();
        }
    }
}
