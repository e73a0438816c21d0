/**
 * Stand-in for androidx.work:work-runtime (not on Maven Central): a request to run one worker
 * class once, after an initial delay, with its input data.
 */
package androidx.work;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

public final class OneTimeWorkRequest {

    final UUID id = UUID.randomUUID();
    final Class<? extends ListenableWorker> workerClass;
    final long initialDelayMillis;
    final Data inputData;

    OneTimeWorkRequest(Builder builder) {
        workerClass = builder.workerClass;
        initialDelayMillis = builder.initialDelayMillis;
        inputData = builder.inputData;
    }

    public static final class Builder {
        private final Class<? extends ListenableWorker> workerClass;
        private long initialDelayMillis;
        private Data inputData = new Data.Builder().build();

        public Builder(Class<? extends ListenableWorker> workerClass) {
            this.workerClass = workerClass;
        }

        public Builder setInitialDelay(long duration, TimeUnit timeUnit) {
            initialDelayMillis = timeUnit.toMillis(duration);
            return this;
        }

        public Builder setInputData(Data inputData) {
            this.inputData = inputData;
            return this;
        }

        public OneTimeWorkRequest build() {
            return new OneTimeWorkRequest(this);
        }
    }
}
