/*
 * A BaseWidget whose getKind always reports the kind "month", set when it is constructed.
 */
package zaldevel.calendar.world.widgets;

import unnamed.BaseWidget;

public final class MonthWidget extends BaseWidget {
  public final String kind;

  public MonthWidget() {
    kind = "month";
  }

  @Override
  public final String getKind() {
    return kind;
  }
}
