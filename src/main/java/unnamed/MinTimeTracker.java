package unnamed;

public final class MinTimeTracker {
  public EventSink sink;
  public Timestamp minTime;

  public final void track(Session s, Event e) {
    Timestamp eventTime = e.timestamp();
    // Hold the lower of the two while the sink handles the event
    minTime = eventTime.compareTo(minTime) < 0 ? eventTime : minTime;
    sink.accept(s, e);
    // After the sink returns, minTime still holds the lower of the two
    minTime = eventTime.compareTo(minTime) < 0 ? eventTime : minTime;
  }
}
