/**
 * Stand-in for androidx.work:work-runtime (not on Maven Central): what to do with pending unique
 * work of the same name. REPLACE cancels it before the new work is scheduled.
 */
package androidx.work;

/**
 * Only REPLACE is defined here; the library also has KEEP and APPEND.
 */
public enum ExistingWorkPolicy {
    REPLACE
}
