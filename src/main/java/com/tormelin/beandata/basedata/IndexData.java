/*
 * Wraps the list of CardData cards under the field Cards.
 */
package com.tormelin.beandata.basedata;

import java.util.List;

public class IndexData {
    public List<CardData> Cards;
}
