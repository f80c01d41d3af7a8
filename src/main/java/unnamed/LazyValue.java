/*
 * Calls the initializer at the first getValue, keeps the result, and drops the initializer so that
 * it runs only once.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/** A value computed by its initializer at the first getValue, and kept. */
public final class LazyValue<T> {
    public Function0<T> initializer;
    public T value;

    public LazyValue(Function0<T> initializer) {
        this.initializer = initializer;
    }

    public final T getValue() {
        // A null initializer marks the value as computed, so a result that is itself null is not
        // computed again.
        if (initializer != null) {
            value = initializer.invoke();
            initializer = null;
        }
        return value;
    }
}
