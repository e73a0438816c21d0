/** Stand-in for androidx.compose.foundation:foundation (not on Maven Central): ScrollState, the scroll offset of
 * a scrollable composable and its maximum. */
package androidx.compose.foundation;

public final class ScrollState {
    private int mValue;
    /**
     * Never updated here; Compose sets the real maximum after layout.
     */
    private int mMaxValue = Integer.MAX_VALUE;

    public ScrollState(int initial) {
        mValue = initial;
    }

    public int getValue() {
        return mValue;
    }

    public int getMaxValue() {
        return mMaxValue;
    }
}
