/*
 * Presents a String array as a List of the same length. AbstractList makes add, remove and set
 * throw UnsupportedOperationException. The array is kept, not copied, so later writes to it show
 * through.
 */
package unnamed;

import java.util.AbstractList;

/** A fixed-size list over the given array. */
public final class StringArrayList extends AbstractList<String> {
    public final String[] values;

    public StringArrayList(String[] values) {
        this.values = values;
    }

    @Override
    public final String get(int index) {
        // An index outside 0 to length - 1 throws ArrayIndexOutOfBoundsException.
        return values[index];
    }

    @Override
    public final int size() {
        return values.length;
    }
}
