/**
 * Stand-in for androidx.work:work-runtime (not on Maven Central): the WorkManager configuration
 * an Application hands over through {@link Provider}. Only the minimum logging level is kept;
 * {@link WorkManager} logs its scheduling at that level.
 */
package androidx.work;

public final class Configuration {

    final int minimumLoggingLevel;

    Configuration(Builder builder) {
        minimumLoggingLevel = builder.minimumLoggingLevel;
    }

    /** Implemented by an Application that configures WorkManager itself. */
    public interface Provider {
        Configuration getWorkManagerConfiguration();
    }

    public static final class Builder {
        int minimumLoggingLevel = android.util.Log.INFO;

        public Builder setMinimumLoggingLevel(int loggingLevel) {
            minimumLoggingLevel = loggingLevel;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
