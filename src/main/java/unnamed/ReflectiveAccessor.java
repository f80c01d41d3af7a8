/*
 * A ReflectiveProperty that serves as its own Accessor and describes itself by its receiver's
 * class name.
 */
package unnamed;

public final class ReflectiveAccessor extends ReflectiveProperty implements Describable {
  public ReflectiveAccessor(Object receiver, Class<?> type, String name, String format, int flags) {
    super(
        receiver,
        type,
        name,
        format,
        flags
    );
  }

  @Override
  public final Accessor accessor() {
    // getClass() throws NullPointerException here if Globals.instance is null.
    Globals.instance.getClass();
    return this;
  }

  @Override
  public final Object describe() {
    Object bean = super.receiver;
    return bean.getClass().getSimpleName();
  }
}
