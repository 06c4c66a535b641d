/*
 * One recommended book, reduced to its BookId and Name.
 */
package com.tormelin.beandata.shelf;

public class RecomsData {
    public String BookId;
    public String Name;
}
