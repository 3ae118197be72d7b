package callbacks;

import eventbus.SubscriberInvoker;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.p_2;
import androidx.browser.trusted.TrustedWebActivityServiceConnectionPool;
import androidx.constraintlayout.motion.widget.ViewTransition;
import androidx.core.location.B_2;
import androidx.core.location.E_2;
import androidx.fragment.app.DefaultSpecialEffectsController;
import androidx.fragment.app.SpecialEffectsController;
import androidx.fragment.app.g_2;
import androidx.lifecycle.DispatchQueue;
import androidx.profileinstaller.ProfileInstallerInitializer;
import androidx.room.MultiInstanceInvalidationClient;
import androidx.room.MultiInstanceInvalidationClient$callback$1;
import androidx.room.TransactionExecutor;
import androidx.window.embedding.ExtensionEmbeddingBackend;
import androidx.window.layout.SidecarWindowBackend;
import androidx.window.layout.WindowLayoutInfo;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.WorkerWrapper;
import androidx.work.impl.background.greedy.TimeLimiter;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.utils.WorkForegroundRunnable;
import androidx.work.impl.utils.futures.SettableFuture;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.applovin.impl.p9;
import com.applovin.impl.sdk.AppLovinAdServiceImpl;
import com.applovin.impl.sdk.NativeCrashReporter;
import com.applovin.impl.sdk.e_2;
import com.applovin.impl.sdk.i_2;
import com.applovin.impl.sdk.j_2;
import com.applovin.impl.sdk.k_2;
import com.applovin.impl.sdk.m_2;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinBidTokenCollectionListener;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.SubscriberExceptionContext;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.perf.config.DeviceCacheManager;
import com.google.firebase.perf.transport.TransportManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import transport.TransportCallback;

/** Runs one deferred callback, selected by {@code code}, on {@code target} with {@code arg}. */
public final class DispatchRunnable implements Runnable {

    /**
     * Selects the branch in run(); 0 to 28 are listed, and every other value reaches the default
     * branch.
     */
    public final int code;
    /**
     * These are cast in run() to the types the chosen code expects, so a mismatch throws
     * ClassCastException when run, not when constructed.
     */
    public final Object target, arg;

    public DispatchRunnable(int code, Object target, Object arg) {
        this.code = code;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        // Every branch makes one call and returns, so each run() fires exactly one callback.
        switch (code) {
            case 0: DeviceCacheManager.a((DeviceCacheManager) target, (Context) arg); return;
            case 1: TransportManager.b((TransportManager) target, (TransportCallback) arg); return;
            case 2: ConstraintTrackingWorker.c((ConstraintTrackingWorker) target, (ListenableFuture) arg); return;
            case 3: {
                Object event = arg;
                SubscriberInvoker subscriber = (SubscriberInvoker) target;

                try {
                    // Only InvocationTargetException is caught here; any other exception from the
                    // invocation leaves run() unhandled.
                    subscriber.invokeSubscriber(event);
                }
                catch (InvocationTargetException e) {
                    // getCause() gives the exception the subscriber method itself threw, not the
                    // reflective wrapper around it.
                    Throwable cause = e.getCause();
                    Object subscriberTarget = subscriber.target;
                    Method method = subscriber.method;
                    EventBus bus = subscriber.bus;

                    // The bus handles the failure with the event, subscriber object and method as
                    // context, so run() returns normally instead of throwing.
                    bus.handleSubscriberException(cause, new SubscriberExceptionContext(bus, event, subscriberTarget, method));
                }
            } return;
            case 4: {
                Runnable r = (Runnable) arg;
                p_2 executor = (p_2) target;

                // The finally block calls executor.a() whether r.run() returns or throws, so a
                // failing task never skips it.
                try {
                    r.run();
                    return;
                } finally {
                    executor.a();
                }
            }
            case 5: TrustedWebActivityServiceConnectionPool.a((TrustedWebActivityServiceConnectionPool) target, (Uri) arg); return;
            case 6: ViewTransition.a((ViewTransition) target, (View[]) arg); return;
            case 7: {
                List locations = (List) arg;
                E_2 transport = (E_2) target;

                B_2 wrapper = transport.a;
                // When transport.a is null the locations are dropped without error.
                if (wrapper != null) {
                    wrapper.b.onLocationChanged(locations);
                }
            } return;
            case 8: {
                Location location = (Location) arg;
                E_2 transport = (E_2) target;

                B_2 wrapper = transport.a;
                // Same null rule as code 7, but a single Location is delivered.
                if (wrapper != null) {
                    wrapper.b.onLocationChanged(location);
                }
            } return;
            case 9: DefaultSpecialEffectsController.h((g_2) target, (SpecialEffectsController.Operation) arg); return;
            case 10: DispatchQueue.a((DispatchQueue) target, (Runnable) arg); return;
            case 11: ProfileInstallerInitializer.a((ProfileInstallerInitializer) target, (Context) arg); return;
            case 12: MultiInstanceInvalidationClient$callback$1.a((MultiInstanceInvalidationClient) target, (String[]) arg); return;
            // Unlike most codes, target is the Runnable here and arg is the executor.
            case 13: TransactionExecutor.a((Runnable) target, (TransactionExecutor) arg); return;
            case 14: ExtensionEmbeddingBackend.SplitListenerWrapper.a((ExtensionEmbeddingBackend.SplitListenerWrapper) target, (ArrayList) arg); return;
            case 15: SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a((SidecarWindowBackend.WindowLayoutChangeCallbackWrapper) target, (WindowLayoutInfo) arg); return;
            case 16: {
                WorkerWrapper worker = (WorkerWrapper) target;
                ListenableFuture future = (ListenableFuture) arg;

                // The static call takes the future first and the worker second.
                WorkerWrapper.a(future, worker);
            } return;
            case 17: TimeLimiter.a((TimeLimiter) target, (StartStopToken) arg); return;
            // Here target is the List and arg is the tracker.
            case 18: ConstraintTracker.a((List) target, (ConstraintTracker) arg); return;
            case 19: WorkForegroundRunnable.a((WorkForegroundRunnable) target, (SettableFuture) arg); return;
            case 20: com.applovin.impl.adview.a_2.o((com.applovin.impl.adview.a_2) target, (AppLovinAd) arg); return;
            case 21: com.applovin.impl.adview.a_2.a((com.applovin.impl.adview.a_2) target, (MotionEvent) arg); return;
            case 22: com.applovin.impl.adview.a_2.u((com.applovin.impl.adview.a_2) target, (WebView) arg); return;
            case 23: AppLovinAdServiceImpl.c((AppLovinAdServiceImpl) target, (p9) arg); return;
            case 24: NativeCrashReporter.a((NativeCrashReporter) target, (e_2.b) arg); return;
            case 25: i_2.d((i_2) target, (Activity) arg); return;
            case 26: i_2.a((i_2) target, (String) arg); return;
            case 27: j_2.k((j_2) target, (AppLovinSdkInitializationConfiguration) arg); return;
            case 28: k_2.a((k_2) target, (AppLovinBidTokenCollectionListener) arg); return;
            // Reached by 29 and every unlisted code; arg must then be a Long or null, or the cast
            // throws.
            default: m_2.a((m_2) target, (Long) arg); return;
        }
    }
}
