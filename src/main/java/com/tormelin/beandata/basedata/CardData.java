/*
 * Plain holder of a card: its BookData list, a title and a type.
 */
package com.tormelin.beandata.basedata;

import java.util.List;

public class CardData {
    public java.util.List<BookData> Data;
    public String Title;
    public int Type;
}
