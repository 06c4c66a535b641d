package com.tormelin.common;

/**
 * The outcome of a blocking download: its result state (0 for done).
 */
public class ResultMessage {
    private int resultState;

    public ResultMessage(int resultState) {
        this.resultState = resultState;
    }

    public int getResultState() {
        return resultState;
    }

    public void setResultState(int resultState) {
        this.resultState = resultState;
    }
}
