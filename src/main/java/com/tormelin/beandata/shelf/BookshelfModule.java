package com.tormelin.beandata.shelf;

import com.tormelin.beandata.base.CacheTimeData;

import java.util.List;

/** The shelf (9070); the server's nextUpdateTimeSpan says how long the answer may be kept. */
public class BookshelfModule extends CacheTimeData {
    public List<BookShelfData> BookSelves;
    public List<BookShelfData> Tops;
    public boolean langListIsShow;
    public ShelfAdInfo shelfAdInfo;
}
