// Stand-in for Firebase App Check's provider factory type (not served): what installAppCheckProviderFactory takes.
package com.google.firebase.appcheck;

public interface AppCheckProviderFactory {
}
