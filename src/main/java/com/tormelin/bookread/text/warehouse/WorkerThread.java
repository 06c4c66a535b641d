package com.tormelin.bookread.text.warehouse;

/**
 * A thread that runs its work (runWork) once it is started and again each time it is interrupted
 * (interrupt() asks for the work anew); the work checks isInterrupted() to stop early, and is then
 * run again for the newer request.
 */
public abstract class WorkerThread extends Thread {

    public WorkerThread() {
        setDaemon(true);
    }

    @Override
    public final void run() {
        while (true) {
            Thread.interrupted();
            runWork();
            if (Thread.interrupted()) {
                continue;
            }
            try {
                Thread.sleep(Long.MAX_VALUE);
            } catch (InterruptedException e) {
                // asked for the work again
            }
        }
    }

    protected abstract void runWork();
}
