package host;

import android.os.Looper;
import android.os.Message;

import org.robolectric.util.ReflectionHelpers;

/**
 * ApplicationReader.guardMainLooper posts a nested Looper.loop() (a crash guard) to the main thread. On the host the
 * main thread is the test's own thread and its clock only moves when the test idles it, so that loop would wait
 * forever for its next message: runs with ApplicationReader take it off the queue before the first idle.
 */
public final class MainLoopGuard {
    private MainLoopGuard() {
    }

    public static void drop() {
        Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
        while (m != null) {
            Runnable cb = m.getCallback();
            Message next = ReflectionHelpers.getField(m, "next");
            if (cb != null && cb.getClass().getEnclosingMethod() != null
                    && cb.getClass().getEnclosingMethod().getName().equals("guardMainLooper")) {
                m.getTarget().removeCallbacks(cb);
            }
            m = next;
        }
    }
}
