package com.tormelin.beandata.shelf;

import java.util.List;

public class BookshelfModule {
    public java.util.List<Object> BookSelves;
    public String Tops;
    public boolean langListIsShow;
    public String shelfAdInfo;
}
