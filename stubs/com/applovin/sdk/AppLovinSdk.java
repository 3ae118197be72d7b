// Stand-in for AppLovin's SDK entry point (not served). initializeSdk asks no server: it marks the SDK initialized
// and calls the callback on the main looper. showMediationDebugger shows a plain dialog with the SDK's state on
// the activity in front (the SDK follows the app's activities from its creation on, as the real one does; see
// AppLovinInitProvider).
package com.applovin.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class AppLovinSdk {
    private static AppLovinSdk instance;

    private final Application application;
    private String mediationProvider;
    private volatile boolean initialized;
    private Activity resumedActivity;

    private AppLovinSdk(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                resumedActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (resumedActivity == activity) {
                    resumedActivity = null;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

            @Override
            public void onActivityStarted(Activity activity) {}

            @Override
            public void onActivityStopped(Activity activity) {}

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

            @Override
            public void onActivityDestroyed(Activity activity) {}
        });
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        Application application = (Application) context.getApplicationContext();
        if (instance == null || instance.application != application) {
            instance = new AppLovinSdk(application);
        }
        return instance;
    }

    public String getMediationProvider() {
        return mediationProvider;
    }

    public void setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    public void initializeSdk(SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            Log.i("AppLovinSdk", "initialized, mediation provider " + mediationProvider);
            listener.onSdkInitialized(new AppLovinSdkConfiguration());
        });
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void showMediationDebugger() {
        if (resumedActivity == null) {
            Log.w("AppLovinSdk", "showMediationDebugger: no activity in front");
            return;
        }
        new AlertDialog.Builder(resumedActivity)
                .setTitle("Mediation Debugger")
                .setMessage("Mediation provider: " + mediationProvider + "\nInitialized: " + initialized
                        + "\nAd networks: stand-in (no network is asked)")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}
