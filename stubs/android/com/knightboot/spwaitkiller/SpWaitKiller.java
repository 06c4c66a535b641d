// Stand-in for spWaitKiller's com.knightboot.spwaitkiller.SpWaitKiller (not served by Maven
// Central). On a device it keeps the main thread from waiting on SharedPreferences' pending disk
// writes when activities pause or stop, by changing Android's QueuedWork internals; the JVM host
// has no such wait, so work() leaves everything as it is.
package com.knightboot.spwaitkiller;

import android.content.Context;

public class SpWaitKiller {
    private final Context context;

    private SpWaitKiller(Builder builder) {
        this.context = builder.context;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    /** Nothing to change on this host. */
    public void work() {
    }

    public static class Builder {
        private final Context context;

        Builder(Context context) {
            this.context = context;
        }

        public SpWaitKiller build() {
            return new SpWaitKiller(this);
        }
    }
}
