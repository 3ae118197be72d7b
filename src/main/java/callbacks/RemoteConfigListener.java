package callbacks;

/** OnSuccessListener/OnFailureListener → RemoteConfigManager.b/a (onSuccess/onFailure). */
public final class RemoteConfigListener implements com.google.android.gms.tasks.OnSuccessListener, com.google.android.gms.tasks.OnFailureListener {
    public final com.google.firebase.perf.config.RemoteConfigManager manager;

    public RemoteConfigListener(com.google.firebase.perf.config.RemoteConfigManager manager) { this.manager = manager; }

    /**
     * The success value is cast to Boolean; any other result type throws ClassCastException here.
     */
    @Override public void onSuccess(Object v) { com.google.firebase.perf.config.RemoteConfigManager.b(manager, (Boolean) v); }
    /**
     * Failures are forwarded unchanged to the manager.
     */
    @Override public void onFailure(Exception e) { com.google.firebase.perf.config.RemoteConfigManager.a(manager, e); }
}
