package com.tormelin.beandata.list;

import java.util.List;

public class ListModuleWrapper {
    public List<ListData> module;

    /** One list of the answer: its name and one page of its books. */
    public static class ListData {
        public String name;
        public List<ListBookData> itemList;
    }
}
