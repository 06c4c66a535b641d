/*
 * Presents the inclusive integer range min..max as an indexed list of boxed ints, computing each
 * item and each position from minValue instead of storing elements.
 */
package app.collection;

import app.collection.IndexedSource;
public class IntRangeList implements IndexedSource {

    private int minValue;

    private int maxValue;

    public IntRangeList(int min, int max) {
        minValue = min;
        maxValue = max;
    }

    @Override
    public Object getItem(int index) {
        // An out-of-range index returns 0 rather than failing: with min 5 and max 9, getItem(2) is
        // 7 and getItem(5) is 0.
        Object result = 0;
        if (index >= 0 && index < count()) {
            result = minValue + index;
        }
        return result;
    }

    @Override
    public int count() {
        // The range is inclusive, so 5..9 counts 5; a min greater than max gives zero or less.
        return maxValue - minValue + 1;
    }

    @Override
    public int indexOf(Object item) {
        int result = -1;
        try {
            // The cast fails for null or a non-Integer item, and the catch turns that into -1; for
            // example, indexOf(7) on 5..9 is 2.
            int v = (int)item;
            result = (v >= minValue && v <= maxValue) ? v - minValue : -1;
        } catch (Exception e) {
            result = -1;
        }
        return result;
    }
}
