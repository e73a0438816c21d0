/* Stand-in for the measurement SDK's test switch (outside code, not served): true when JUnit is loaded. */
package com.cyvinex.s2s.utils;

public final class TestUtils {
    private TestUtils() {}

    public static boolean isRunningUnitTest() {
        try {
            Class.forName("org.junit.Test");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
