package com.tormelin.beandata.base;

/**
 * A response read from the raw body: parseData fills the fields from the flat JSON answer.
 */
public class BaseNdData {
    public int resultState;

    public void parseData(byte[] data) {
        FlatJson.fill(this, data);
    }
}
