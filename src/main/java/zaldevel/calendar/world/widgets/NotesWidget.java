/*
 * A BaseWidget whose getKind always reports the kind "notes", set when it is constructed.
 */
package zaldevel.calendar.world.widgets;

import unnamed.BaseWidget;

public final class NotesWidget extends BaseWidget {
  public final String kind;

  public NotesWidget() {
    kind = "notes";
  }

  @Override
  public final String getKind() {
    return kind;
  }
}
