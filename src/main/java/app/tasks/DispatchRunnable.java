package app.tasks;

import android.app.Activity;
import android.location.Location;

import androidx.activity.ComponentActivity;
import androidx.activity.ComponentDialog;
import androidx.activity.FullyDrawnReporter;
import androidx.activity.m_2;
import androidx.constraintlayout.helper.widget.Carousel;
import androidx.core.app.ActivityCompat;
import androidx.core.location.t_2;
import androidx.fragment.app.DefaultSpecialEffectsController;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.room.InvalidationTracker;
import androidx.work.CoroutineWorker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import app.ads.AdsCallback;

import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.communicator.AppLovinCommunicatorMessage;
import com.applovin.impl.communicator.MessagingServiceImpl;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.motion.MaterialBackOrchestrator;
import com.google.android.material.search.SearchBar;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.sidesheet.k_2;
import com.google.android.material.textfield.c_2;
import com.google.android.material.textfield.j_2;
import com.google.firebase.installations.FirebaseInstallations;

import id.lanlevo.tts.global.AppOpenAdsManager;
import id.lanlevo.tts.home.HomeActivity;

import io.reactivex.rxjava3.android.MainThreadDisposable;

import java.util.ArrayList;

import kotlinx.coroutines.Job;

/**
 * One Runnable class for many unrelated posted tasks. type picks the action, and target must be
 * the class that branch casts to, or run() throws ClassCastException.
 */
public final class DispatchRunnable implements Runnable {
    public final int type;
    public final Object target;

    public DispatchRunnable(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                FirebaseInstallations.d((FirebaseInstallations) this.target);
                return;
            // The target here is an AdsCallback whose own target field must hold an
            // AppOpenAdsManager.
            case 1:
                ((AppOpenAdsManager) ((AdsCallback) this.target).target).fetchAd();
                return;
            case 2:
                HomeActivity.onMigrationFinished((HomeActivity) this.target);
                return;
            case 3:
                ((MainThreadDisposable) this.target).onDispose();
                return;
            case 4:
                ConstraintTrackingWorker.b((ConstraintTrackingWorker) this.target);
                return;
            case 5:
                ConstraintTrackingWorker.a((Job) this.target);
                return;
            case 6:
                ((ComponentActivity) this.target).invalidateMenu();
                return;
            case 7: {
                // Runs the pending runnable once, then clears it
                m_2 holder = (m_2) this.target;
                Runnable pending = holder.c;
                // The null check makes a repeat run, or a run after clearing, do nothing.
                if (pending != null) {
                    pending.run();
                    // Cleared only after run() returns; if the runnable throws, c stays set and
                    // would run again on the next dispatch.
                    holder.c = null;
                }
                return;
            }
            case 8:
                ComponentDialog.a((ComponentDialog) this.target);
                return;
            case 9:
                FullyDrawnReporter.a((FullyDrawnReporter) this.target);
                return;
            case 10:
                Carousel.a((Carousel) this.target);
                return;
            case 11:
                ActivityCompat.a((Activity) this.target);
                return;
            case 12: {
                t_2 listener = (t_2) this.target;
                // f is cleared before the callback, so it is already null while onLocationChanged
                // runs.
                listener.f = null;
                // Delivers a null Location, so the listener must accept null.
                listener.onLocationChanged((Location) null);
                return;
            }
            case 13:
                DefaultSpecialEffectsController.g((ArrayList) this.target);
                return;
            case 14:
                Fragment.a((Fragment) this.target);
                return;
            case 15:
                ProcessLifecycleOwner.a((ProcessLifecycleOwner) this.target);
                return;
            case 16:
                ((InvalidationTracker) this.target).onAutoCloseCallback$room_runtime_release();
                return;
            case 17:
                CoroutineWorker.a((CoroutineWorker) this.target);
                return;
            case 18:
                AppLovinFullscreenActivity.a((AppLovinFullscreenActivity) this.target);
                return;
            case 19:
                com.applovin.exoplayer2.ui.b.b((com.applovin.exoplayer2.ui.b) this.target);
                return;
            case 20:
                MessagingServiceImpl.c((AppLovinCommunicatorMessage) this.target);
                return;
            case 21:
                MaxNativeAdView.c((MaxNativeAdView) this.target);
                return;
            case 22:
                MaxAdPlacer.c((MaxAdPlacer) this.target);
                return;
            case 23:
                WorkInitializer.b((WorkInitializer) this.target);
                return;
            case 24:
                CarouselLayoutManager.a((CarouselLayoutManager) this.target);
                return;
            case 25:
                ((MaterialBackOrchestrator) this.target).startListeningForBackCallbacksWithPriorityOverlay();
                return;
            case 26:
                SearchBar.b((SearchBar) this.target);
                return;
            case 27: {
                k_2 tracker = (k_2) this.target;
                // b is reset on every run, before either branch below.
                tracker.b = false;
                SideSheetBehavior sideSheetBehavior = tracker.d;
                // While the drag helper still has settling to do, tracker.a is called again with
                // the same target state. Otherwise the state moves to tracker.a only if it is
                // still 2, so a state set elsewhere in the meantime is kept.
                if (sideSheetBehavior.viewDragHelper == null || !sideSheetBehavior.viewDragHelper.continueSettling(true)) {
                    if (sideSheetBehavior.state == 2) {
                        sideSheetBehavior.setStateInternal(tracker.a);
                    }
                } else {
                    tracker.a(tracker.a);
                }
                return;
            }
            case 28:
                ((c_2) this.target).t(true);
                return;
            // Handles type 29 and any other unlisted value.
            default: {
                j_2 delegate = (j_2) this.target;
                // The popup state is read once, so t() and m always get the same value.
                boolean isPopupShowing = delegate.h.isPopupShowing();
                delegate.t(isPopupShowing);
                delegate.m = isPopupShowing;
                return;
            }
        }
    }
}
