/*
 * Holds one shared, eagerly created instance of an otherwise empty class.
 */
package unnamed;

public final class Globals {
    public static final Globals instance = new Globals();
}
