package com.tormelin.beandata.shelf;

import java.util.List;

/** The shelf's native ad (BookshelfModule's shelfAdInfo): its units, tried in order. */
public class ShelfAdInfo {
    public List<AdmobAdDto> admobs;
}
