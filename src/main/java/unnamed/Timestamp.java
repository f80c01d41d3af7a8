/*
 * Declares a marker for points in time that compare with one another.
 */
package unnamed;

public interface Timestamp extends Comparable<Timestamp> {
}
