/** Stand-in for androidx.core:core (not on Maven Central): BlendModeCompat, the blend modes the code uses,
 * matching the platform BlendMode of the same name. */
package androidx.core.graphics;

public enum BlendModeCompat {
    SRC_IN
}
