/*
 * Declares an empty class that ServiceOwner keeps in its registry list.
 */
package unnamed;

public final class Registration {
}
