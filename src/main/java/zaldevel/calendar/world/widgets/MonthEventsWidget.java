/*
 * A BaseWidget whose getKind always reports the kind "monthEvents", set when it is constructed.
 */
package zaldevel.calendar.world.widgets;

import unnamed.BaseWidget;

public final class MonthEventsWidget extends BaseWidget {
  public final String kind;

  public MonthEventsWidget() {
    kind = "monthEvents";
  }

  @Override
  public final String getKind() {
    return kind;
  }
}
