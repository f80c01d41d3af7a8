/*
 * A BaseWidget whose getKind always reports the kind "clock", set when it is constructed.
 */
package zaldevel.calendar.world.widgets;

import unnamed.BaseWidget;

public final class ClockWidget extends BaseWidget {
  public final String kind;

  public ClockWidget() {
    kind = "clock";
  }

  @Override
  public final String getKind() {
    return kind;
  }
}
