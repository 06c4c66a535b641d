package com.tormelin.beandata.book;

/** The answer of action 90022: the book's add-chapters team, refreshed. */
public class TeamAddMoreWap {
    public TeamAddMore teamAddMores;
}
