package com.tormelin.beandata.shelf;

import java.util.List;

public class BookshelfModule {
    public List<BookShelfData> BookSelves;
    public List<BookShelfData> Tops;
    public boolean langListIsShow;
    public ShelfAdInfo shelfAdInfo;
}
