/*
 * Declares an interface whose single method, provide, returns any object.
 */
package unnamed;

public interface Describable {
    Object provide();
}
