/** Stand-in for androidx.recyclerview:recyclerview (not on Maven Central): SimpleItemAnimator. Items are not
 * animated here; the flag is only kept. */
package androidx.recyclerview.widget;

public abstract class SimpleItemAnimator extends RecyclerView.ItemAnimator {
    boolean mSupportsChangeAnimations = true;

    public void setSupportsChangeAnimations(boolean supportsChangeAnimations) {
        mSupportsChangeAnimations = supportsChangeAnimations;
    }
}
