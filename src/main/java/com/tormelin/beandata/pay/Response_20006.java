/*
 * Holds the AutoBuyItem entries as a LinkedList, its only field.
 */
package com.tormelin.beandata.pay;

import java.util.LinkedList;

public class Response_20006 {
    public LinkedList<AutoBuyItem> items;
}
