/** Stand-in for androidx.core:core (not on Maven Central): Supplier, a source of values. */
package androidx.core.util;

public interface Supplier<T> {
    T get();
}
