/*
 * Declares a receiver that takes an event together with its session.
 */
package unnamed;

public interface EventSink {
    void accept(Session session, Event event);
}
