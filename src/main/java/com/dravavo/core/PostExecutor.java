/*
 * Adapts ThreadUtils.post to the Executor interface through one shared instance, for APIs that
 * need an Executor.
 */
package com.dravavo.core;

import java.util.concurrent.Executor;

public class PostExecutor {

    private static final Executor executor = new Executor() {
        @Override
        public void execute(Runnable command) {
            ThreadUtils.post(command);
        }
    };

    public static Executor getExecutor() {
        return executor;
    }
}
