package app.collection;

/**
 * A read-only list by index: item at an index, number of items, index of an item.
 */
public interface IndexedSource {
    Object getItem(int index);

    int count();

    int indexOf(Object item);
}
