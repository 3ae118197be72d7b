/*
 * Completes a task source with the installation ID once a persisted entry reaches a settled state,
 * and returns true when it did so.
 */
package app.tasks;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.installations.local.PersistedInstallationEntry;

public final class RegistrationResultHandler implements RegistrationResultCallback {
    public final TaskCompletionSource resultSource;

    public RegistrationResultHandler(TaskCompletionSource taskCompletionSource) {
        this.resultSource = taskCompletionSource;
    }

    @Override
    public final boolean handleEntry(PersistedInstallationEntry persistedInstallationEntry) {
        // An entry that is not yet unregistered, registered or errored returns false and leaves
        // the task source untouched.
        if (!persistedInstallationEntry.isUnregistered() && !persistedInstallationEntry.isRegistered() && !persistedInstallationEntry.isErrored()) {
            return false;
        }
        // trySetResult does not overwrite a source that is already complete.
        this.resultSource.trySetResult(persistedInstallationEntry.getFirebaseInstallationId());
        return true;
    }

    @Override
    public final boolean handleException(Exception exc) {
        // Exceptions are never consumed here.
        return false;
    }
}
