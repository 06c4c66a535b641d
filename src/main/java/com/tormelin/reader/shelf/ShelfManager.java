/*
 * Keeps the shelf item list in one lazily created shared instance and notifies Observable
 * observers each time the list is replaced. Callers read either the items with clientType 4 or a
 * count of the items that fill a shelf slot.
 */
package com.tormelin.reader.shelf;

import com.tormelin.beandata.shelf.ShelfDataWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

public class ShelfManager extends Observable {

    private static ShelfManager instance;

    public static ShelfManager getInstance() {
        if (instance == null) {
            instance = new ShelfManager();
        }
        return instance;
    }

    private List<ShelfDataWrapper> items = new ArrayList<>();

    public List<ShelfDataWrapper> getClientType4Items() {
        List<ShelfDataWrapper> items4 = new ArrayList<>();
        // The filter returns a new list on every call, so changing the result does not touch the
        // stored items.
        if (this.items != null) {
            for (ShelfDataWrapper wrapper : this.items) {
                if (wrapper.clientType == 4) {
                    items4.add(wrapper);
                }
            }
        }
        return items4;
    }

    public int countShelfItems() {
        int count = 0;
        if (this.items != null) {
            for (ShelfDataWrapper wrapper : this.items) {
                // Items with clientType 4 are counted, and so are items with clientType 0 whose
                // bookShelfData is not an add type. For example, the types {0 add, 0 book, 4, 2}
                // give 2.
                if ((wrapper.clientType == 0 && !wrapper.bookShelfData.isAddType) || wrapper.clientType == 4) {
                    count++;
                }
            }
        }

        return count;
    }

    /**
     * The contents of result are copied into the existing list, so a null result throws.
     * setChanged must come before notifyObservers, or observers are not called.
     */
    public void setItems(List<ShelfDataWrapper> result) {
        items.clear();
        items.addAll(result);

        setChanged();
        notifyObservers();
    }
}
