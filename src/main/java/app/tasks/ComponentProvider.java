package app.tasks;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.ComponentDiscovery;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.FirebaseInstallations;

/**
 * One provider class serves several lazily created components; type chooses the factory, and
 * target must be the matching class.
 */
public final class ComponentProvider implements Provider {
    public final int type;
    public final Object target;

    public ComponentProvider(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final Object get() {
        // Type 0 needs a FirebaseApp target; every other type needs a String, or the cast throws
        // ClassCastException.
        switch (this.type) {
            case 0:
                return FirebaseInstallations.e((FirebaseApp) this.target);
            default:
                return ComponentDiscovery.a((String) this.target);
        }
    }
}
