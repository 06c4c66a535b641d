/*
 * Pairs one CardData with a separate int type of its own.
 */
package com.tormelin.beandata.basedata;

public class LocalCardData {
    public CardData data;
    public int type;
}
