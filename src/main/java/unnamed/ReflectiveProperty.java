/*
 * Describes a property of a receiver for reflection: its owning class, name, signature and flags.
 * Subclasses supply the accessor and the description, and provide returns whatever describe
 * returns.
 */
package unnamed;

/** A property of a receiver, named and typed for reflection; it provides its description. */
public abstract class ReflectiveProperty implements Accessor {
    public final Object receiver;
    public final Class<?> owner;
    public final String name;
    public final String signature;
    public final int flags;

    public ReflectiveProperty(Object receiver, Class<?> owner, String name, String signature, int flags) {
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.flags = flags;
    }

    public abstract Accessor accessor();

    public abstract Object describe();

    public Object provide() {
        return describe();
    }
}
