/*
 * Declares an interface with one query: whether something is already handled.
 */
package unnamed;

public interface EffectSource {
    boolean isHandled();
}
