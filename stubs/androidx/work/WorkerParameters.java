/**
 * Stand-in for androidx.work:work-runtime (not on Maven Central): what WorkManager passes to a
 * worker's constructor (its id and input data).
 */
package androidx.work;

import java.util.UUID;

public final class WorkerParameters {

    final UUID id;
    final Data inputData;

    WorkerParameters(UUID id, Data inputData) {
        this.id = id;
        this.inputData = inputData;
    }
}
