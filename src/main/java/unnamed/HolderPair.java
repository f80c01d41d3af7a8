/*
 * An immutable pair that ties one KeyItem to one ValueItem at construction.
 */
package unnamed;

public final class HolderPair {
    public final KeyItem left;
    public final ValueItem right;

    public HolderPair(KeyItem keyItem, ValueItem valueItem) {
        this.left = keyItem;
        this.right = valueItem;
    }
}
