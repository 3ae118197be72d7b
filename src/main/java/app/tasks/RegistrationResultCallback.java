/*
 * Receives an installation entry or an exception, and each method returns whether it handled it.
 */
package app.tasks;

import com.google.firebase.installations.local.PersistedInstallationEntry;

public interface RegistrationResultCallback {
    boolean handleEntry(PersistedInstallationEntry persistedInstallationEntry);

    boolean handleException(Exception exc);
}
