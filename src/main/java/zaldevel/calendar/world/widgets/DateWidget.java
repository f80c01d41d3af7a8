/*
 * A BaseWidget whose getKind always reports the kind "date", set when it is constructed.
 */
package zaldevel.calendar.world.widgets;

import unnamed.BaseWidget;

public final class DateWidget extends BaseWidget {
  public final String kind;

  public DateWidget() {
    kind = "date";
  }

  @Override
  public final String getKind() {
    return kind;
  }
}
