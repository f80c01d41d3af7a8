/*
 * Declares an event that reports the Timestamp at which it happened.
 */
package unnamed;

public interface Event {
    Timestamp timestamp();
}
