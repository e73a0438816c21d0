/** Stand-in for com.google.android.gms:play-services-ads (not on Maven Central): the size of a banner
 * slot in dp; FLUID takes the width of its container. */
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize FLUID = new AdSize(-3, -4);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return this == FLUID ? "fluid" : width + "x" + height;
    }
}
