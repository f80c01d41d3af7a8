/*
 * A BaseWidget whose getKind always reports the kind "events", set when it is constructed.
 */
package zaldevel.calendar.world.widgets;

import unnamed.BaseWidget;

public final class EventsWidget extends BaseWidget {
  public final String kind;

  public EventsWidget() {
    kind = "events";
  }

  @Override
  public final String getKind() {
    return kind;
  }
}
