package app.callback;

import android.animation.Animator;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.MenuItem;

import androidx.arch.core.util.Function;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.os.CancellationSignal;
import androidx.fragment.app.DefaultSpecialEffectsController;
import androidx.fragment.app.SpecialEffectsController;
import androidx.navigation.NavController;
import androidx.navigation.ui.NavigationUI;
import androidx.privacysandbox.ads.adservices.java.internal.CoroutineAdapterKt;

import com.applovin.impl.sdk.ad.AppLovinAdImpl;
import com.applovin.impl.tl;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.l_2;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.messaging.EnhancedIntentService;
import com.google.firebase.messaging.n;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;

import id.lanlevo.tts.io.model.Secrets;
import id.lanlevo.tts.weekly.game.WeeklyGameActivity;

import java.util.Date;
import java.util.HashMap;

import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.function.BooleanConsumer;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableBooleanSupplier;
import org.apache.commons.lang3.function.FailableDoubleConsumer;
import org.apache.commons.lang3.function.FailableIntConsumer;
import org.apache.commons.lang3.function.FailableLongConsumer;
import org.apache.commons.lang3.function.FailablePredicate;
import org.apache.commons.lang3.function.TriConsumer;
import org.apache.commons.lang3.function.TriFunction;

import functional.IntConsumers;
import functional.LongConsumers;
import functional.BooleanConsumers;
import functional.TriConsumers;
import functional.TriFunctions;
import functional.DoubleConsumers;

/**
 * One class serves many unrelated callback interfaces. Each method casts first and second to the
 * types its own callback needs, so an instance works only through the interfaces that match the
 * objects it was built with. A mismatch fails with ClassCastException when the method is called,
 * not at construction.
 */
public final class CallbackAdapter implements CallbackToFutureAdapter.Resolver, CancellationSignal.OnCancelListener,
        NavigationView.OnNavigationItemSelectedListener, Function, SynchronizationGuard.CriticalSection, l_2,
        Deferred.DeferredHandler, OnCompleteListener, Continuation,
        OnFailureListener, FailableBooleanSupplier, Functions.FailableSupplier, Functions.FailableRunnable,
        BooleanConsumer, org.apache.commons.lang3.function.FailableDoubleConsumer,
        FailableIntConsumer, org.apache.commons.lang3.function.FailableLongConsumer,
        TriConsumer, TriFunction {

    // Selects which callback implementation the shared interface methods dispatch to.
    public final int kind;
    /**
     * The meaning of first and second depends on kind and on which interface method is invoked.
     * Neither is checked for null.
     */
    public final Object first;
    public final Object second;

    public CallbackAdapter(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return CoroutineAdapterKt.a((kotlinx.coroutines.Deferred) first, second, completer);
    }

    @Override
    public void onCancel() {
        DefaultSpecialEffectsController.e((Animator) first, (SpecialEffectsController.Operation) second);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        return NavigationUI.a((NavController) first, (NavigationView) second, item);
    }

    @Override
    public Object apply(Object input) {
        // Only kind 3 takes the AppLovinAdImpl path. Every other kind is treated as the
        // SQLiteEventStore case and is never rejected up front, so the casts decide whether it
        // works.
        switch (kind) {
            case 3:
                return AppLovinAdImpl.b((String) first, (String) second, (tl) input);
            default:
                return SQLiteEventStore.g((SQLiteEventStore) first, (String) second, (SQLiteDatabase) input);
        }
    }

    @Override
    public Object execute() {
        // Kind 4 expects second to be an Iterable. Any other kind expects a HashMap.
        switch (kind) {
            case 4:
                return Uploader.e((Uploader) first, (Iterable) second);
            default:
                return Uploader.h((Uploader) first, (HashMap) second);
        }
    }

    /**
     * Both handlers get the same provider, first then second. If the first throws, the second is
     * never called.
     */
    @Override
    public void handle(Provider provider) {
        ((Deferred.DeferredHandler) first).handle(provider);
        ((Deferred.DeferredHandler) second).handle(provider);
    }

    @Override
    public void onComplete(Task task) {
        EnhancedIntentService.b((EnhancedIntentService)first, (Intent) second, task);
    }

    @Override
    public Object then(Task task) {
        // Kinds 9, 10 and 11 each pick a path. Any other kind falls to the
        // ConfigRealtimeHttpClient path, which requires second to be a Task.
        switch (kind) {
            case 9:
                n target = (n) first;
                String token = (String) second;
                // The removal runs while holding target's monitor, so it cannot interleave with
                // other code synchronized on the same target. The incoming task is returned
                // unchanged.
                synchronized (target) {
                    target.b.remove(token);
                    return task;
                }
            case 10:
                return ConfigFetchHandler.c((ConfigFetchHandler) first, (Date) second, task);
            case 11:
                return ConfigFetchHandler.d((ConfigFetchHandler) first, (HashMap) second, task);
            default:
                return ConfigRealtimeHttpClient.a((ConfigRealtimeHttpClient) first, (Task) second, task);
        }
    }

    @Override
    public void onFailure(Exception e) {
        WeeklyGameActivity.onAppCheckFailure((WeeklyGameActivity) first, (Secrets) second, e);
    }

    @Override
    public boolean getAsBoolean() {
        // Kind 14 uses the older Functions predicate type. Every other kind uses the Failable
        // predicate type.
        switch (kind) {
            case 14:
                return Functions.k((Functions.FailablePredicate) first, second);
            default:
                return Failable.q((FailablePredicate) first, second);
        }
    }

    @Override
    public Object get() {
        return Functions.c((Functions.FailableFunction) first, second);
    }

    @Override
    public void run() {
        Functions.g((Functions.FailableConsumer) first, second);
    }

    @Override
    public void accept(boolean input) {
        BooleanConsumers.acceptBoth((BooleanConsumer) first, (BooleanConsumer) second, input);
    }

    @Override
    public void accept(double input) {
        DoubleConsumers.acceptBoth((org.apache.commons.lang3.function.FailableDoubleConsumer) first,
                          (org.apache.commons.lang3.function.FailableDoubleConsumer) second,
                          input);
    }

    @Override
    public void accept(int input) {
        IntConsumers.acceptBoth((org.apache.commons.lang3.function.FailableIntConsumer) first,
                       (org.apache.commons.lang3.function.FailableIntConsumer) second,
                       input);
    }

    @Override
    public void accept(long input) {
        LongConsumers.acceptBoth((org.apache.commons.lang3.function.FailableLongConsumer) first,
                        (org.apache.commons.lang3.function.FailableLongConsumer) second,
                        input);
    }

    @Override
    public void accept(Object input1, Object input2, Object input3) {
        TriConsumers.acceptBoth((TriConsumer) first, (TriConsumer) second, input1, input2, input3);
    }

    /**
     * Passes this adapter as the earlier stage, so the composed consumer still depends on this
     * instance's kind, first and second.
     */
    @Override
    public BooleanConsumer andThen(BooleanConsumer booleanConsumer) {
        return BooleanConsumers.andThen(this, booleanConsumer);
    }

    @Override
    public FailableDoubleConsumer andThen(FailableDoubleConsumer failableDoubleConsumer) {
        return DoubleConsumers.andThen(this, failableDoubleConsumer);
    }

    @Override
    public FailableIntConsumer andThen(FailableIntConsumer failableIntConsumer) {
        return IntConsumers.andThen(this, failableIntConsumer);
    }

    @Override
    public FailableLongConsumer andThen(FailableLongConsumer failableLongConsumer) {
        return LongConsumers.andThen(this, failableLongConsumer);
    }

    @Override
    public TriConsumer andThen(TriConsumer triConsumer) {
        return TriConsumers.andThen(this, triConsumer);
    }

    @Override
    public TriFunction andThen(java.util.function.Function function) {
        return TriFunctions.andThen(this, function);
    }

    @Override
    public Object apply(Object input1, Object input2, Object input3) {
        // Here first must be a TriFunction and second a java.util.function.Function.
        return TriFunctions.applyThen((TriFunction) first, (java.util.function.Function) second, input1, input2, input3);
    }
}
