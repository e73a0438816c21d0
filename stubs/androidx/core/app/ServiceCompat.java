/** Stand-in for androidx.core:core (not on Maven Central): ServiceCompat, handed on to the platform Service. */
package androidx.core.app;

import android.app.Notification;
import android.app.Service;

public final class ServiceCompat {
    private ServiceCompat() {
    }

    public static void startForeground(Service service, int id, Notification notification, int foregroundServiceType) {
        // Needs API 29 here; the library drops the type on older releases.
        service.startForeground(id, notification, foregroundServiceType);
    }
}
