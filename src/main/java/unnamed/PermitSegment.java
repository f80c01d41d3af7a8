/*
 * Holds one node of a segmented queue: its id, the node before it, and a count named pointers, all
 * fixed once built.
 */
package unnamed;

/** One segment of a semaphore's queue, linked to the one before it. */
public final class PermitSegment {
    public final long id;
    public final PermitSegment prev;
    public final int pointers;

    public PermitSegment(long id, PermitSegment prev, int pointers) {
        this.id = id;
        this.prev = prev;
        this.pointers = pointers;
    }
}
