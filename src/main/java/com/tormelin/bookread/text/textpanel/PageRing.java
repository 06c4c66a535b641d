package com.tormelin.bookread.text.textpanel;

/**
 * A fixed number of page slots. In page mode each slot is a position around the current page
 * (slot 2 of 5 is the current one) and may be empty; in scroll mode the pages sit one after the
 * other from slot 0, added and dropped at either end.
 */
public class PageRing<T> {
    private final Object[] slots;

    public PageRing(int capacity) {
        slots = new Object[capacity];
    }

    public int capacity() {
        return slots.length;
    }

    @SuppressWarnings("unchecked")
    public T getSlot(int index) {
        if (index < 0 || index >= slots.length) {
            return null;
        }
        return (T) slots[index];
    }

    public T get(int index) {
        return getSlot(index);
    }

    public T peek(int index) {
        return getSlot(index);
    }

    public T getRelative(int index) {
        return getSlot(index);
    }

    public void setSlot(T item, int index) {
        if (index >= 0 && index < slots.length) {
            slots[index] = item;
        }
    }

    public void put(T item, int index) {
        setSlot(item, index);
    }

    /** Number of filled slots. */
    public int count() {
        int n = 0;
        for (Object o : slots) {
            if (o != null) {
                n++;
            }
        }
        return n;
    }

    public int size() {
        return count();
    }

    private int firstIndex() {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] != null) {
                return i;
            }
        }
        return -1;
    }

    private int lastIndex() {
        for (int i = slots.length - 1; i >= 0; i--) {
            if (slots[i] != null) {
                return i;
            }
        }
        return -1;
    }

    public T getFirst() {
        int i = firstIndex();
        return i < 0 ? null : getSlot(i);
    }

    public T first() {
        return getFirst();
    }

    public T firstPage() {
        return getFirst();
    }

    public T lastPage() {
        int i = lastIndex();
        return i < 0 ? null : getSlot(i);
    }

    /** Puts item after the last page; when the last slot is taken, the first page is dropped. */
    public void addLast(T item) {
        int i = lastIndex() + 1;
        if (i >= slots.length) {
            System.arraycopy(slots, 1, slots, 0, slots.length - 1);
            i = slots.length - 1;
        }
        slots[i] = item;
    }

    public void add(T item) {
        addLast(item);
    }

    /** Puts item before the first page; when slot 0 is taken, the others move up and the last drops. */
    public void addFirst(T item) {
        int i = firstIndex();
        if (i == 0) {
            System.arraycopy(slots, 0, slots, 1, slots.length - 1);
        } else if (i > 0) {
            slots[i - 1] = item;
            return;
        }
        slots[0] = item;
    }

    public T removeLast() {
        int i = lastIndex();
        if (i < 0) {
            return null;
        }
        T item = getSlot(i);
        slots[i] = null;
        return item;
    }

    /** Removes the first page; the remaining pages move down to start at slot 0. */
    public T removeFirst() {
        int i = firstIndex();
        if (i < 0) {
            return null;
        }
        T item = getSlot(i);
        System.arraycopy(slots, i + 1, slots, 0, slots.length - i - 1);
        for (int k = slots.length - i - 1; k < slots.length; k++) {
            slots[k] = null;
        }
        return item;
    }

    public void copyFrom(PageRing<T> other) {
        clear();
        if (other != null) {
            System.arraycopy(other.slots, 0, slots, 0, Math.min(slots.length, other.slots.length));
        }
    }

    public void clear() {
        for (int i = 0; i < slots.length; i++) {
            slots[i] = null;
        }
    }
}
