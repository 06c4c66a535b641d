package com.tormelin.bookread.text.warehouse;

/**
 * A thread that runs one piece of work (runWork) once it is started; the work checks
 * isInterrupted() to stop early.
 */
public abstract class WorkerThread extends Thread {

    @Override
    public final void run() {
        runWork();
    }

    protected abstract void runWork();
}
