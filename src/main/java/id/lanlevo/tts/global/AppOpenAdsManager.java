/*
 * Loads and shows an AppLovin MAX app-open ad whenever the process comes back to the foreground.
 * The constructor registers the manager as an observer of the process-wide lifecycle. On each
 * ON_START, it refreshes the last-shown time from the currency controller and calls
 * showAdIfAvailable, which either shows a ready ad or calls fetchAd to start a load.
 * GlobalController flags decide whether ads are enabled, whether showing is blocked by the
 * always-finish-activities setting, and the minimum gap in minutes between shows. The loading
 * flag, showing flag, shown time and retry count are changed from outside through the static
 * accessors.
 */
package id.lanlevo.tts.global;

import app.adapter.CollabUrlAction;

import callback.AppOpenLoadCallback;

import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.ads.MaxAppOpenAd;

import id.lanlevo.tts.MyApp;
import id.lanlevo.tts.global.ads.AdsControllerImpl;
import id.lanlevo.tts.global.analytics.Analytics;
import id.lanlevo.tts.global.analytics.ImpressionAnalytics;
import id.lanlevo.tts.global.analytics.ImpressionType;

import java.util.Date;

public class AppOpenAdsManager implements LifecycleEventObserver {
    private static final String LOG_TAG = "AppOpenManager";
    /**
     * Created on the first fetch that gets past the guards, then reused for every later load. This
     * way the load and revenue listeners are attached only once.
     */
    private MaxAppOpenAd appOpenAd = null;
    private final MaxAdListener loadCallback;
    /**
     * Set true when a load starts and cleared only through clearLoadingAds. While it is true,
     * fetchAd starts no second load.
     */
    private boolean isLoadingAds;
    private boolean isShowingAd = false;
    /**
     * Holds the epoch milliseconds of the last show. A value of 0 puts the delay window far in the
     * past, so it does not block showing.
     */
    private long shownTime = 0L;
    private int retryCount = 0;
    private final MyApp myApplication;

    public AppOpenAdsManager(MyApp myApplication) {
        this.myApplication = myApplication;

        final LifecycleOwner lifecycleOwner = ProcessLifecycleOwner.get();
        // Registering with the process lifecycle owner makes onStateChanged fire for app-wide
        // foreground changes, not for single activities.
        lifecycleOwner.getLifecycle().addObserver(this);

        loadCallback = new AppOpenLoadCallback(this, 3);

        isLoadingAds = false;
    }

    private static void sendOpenAppImpression(MaxAd maxAd) {
        ImpressionAnalytics.INSTANCE.impression(ImpressionType.OpenAppAds, maxAd.getRevenue());
        Analytics.INSTANCE.trackImpressionToFirebase(AdsControllerImpl.Companion.toImpressionWrapper(maxAd));
    }

    public static void trackImpression(MaxAd maxAd) {
        sendOpenAppImpression(maxAd);
    }

    public static int getRetryCount(AppOpenAdsManager manager) {
        return manager.retryCount;
    }

    public static long getShownTime(AppOpenAdsManager manager) {
        return manager.shownTime;
    }

    public static void clearLoadingAds(AppOpenAdsManager manager) {
        manager.isLoadingAds = false;
    }

    public static void setShowingAd(AppOpenAdsManager manager, boolean isShowingAd) {
        manager.isShowingAd = isShowingAd;
    }

    public static void setRetryCount(AppOpenAdsManager manager, int retryCount) {
        manager.retryCount = retryCount;
    }

    public static void setShownTime(AppOpenAdsManager manager, long shownTime) {
        manager.shownTime = shownTime;
    }

    /**
     * Checks whether now minus shownTime is under numMinutes converted to milliseconds. With a
     * delay of 5 the window is 300000 ms. An ad shown 120000 ms ago gives true, and one shown
     * 400000 ms ago gives false. A delay of 0 gives false whenever shownTime is not in the future.
     */
    private boolean wasShownTimeLessThanNMinutesAgo(long numMinutes) {
        long now = (new Date()).getTime();
        long difference = now - this.shownTime;
        long numMilliSecondPerMinute = 60000;
        return (difference < (numMilliSecondPerMinute * numMinutes));
    }

    public void fetchAd() {
        // Each guard ends the call without loading: an ad already ready, the SDK not initialized,
        // ads disabled, or a load still running.
        if (isAdAvailable()) {
            return;
        }

        boolean appOpenAdsInitialized = GlobalController.INSTANCE.getAppOpenAdsInitialized();
        if (!appOpenAdsInitialized)
            return;

        if (shouldSkipAdsAltogether())
            return;

        if (isLoadingAds) {
            return;
        }

        if (appOpenAd == null) {
            appOpenAd = new MaxAppOpenAd("YOUR_MAX_AD_UNIT_ID", myApplication.getApplicationContext());
            appOpenAd.setListener(loadCallback);
            appOpenAd.setRevenueListener(new CollabUrlAction(0));
        }

        // The flag is raised before loadAd, so a repeat call during the load returns at the
        // isLoadingAds check.
        isLoadingAds = true;
        appOpenAd.loadAd();
    }

    public boolean isAdAvailable() {
        return (appOpenAd != null && appOpenAd.isReady());
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            // The stored last-show time replaces the in-memory one only when a currency controller
            // exists. Otherwise the previous in-memory value feeds the delay check.
            if (GlobalController.INSTANCE.getCurrencyController() != null)
                this.shownTime = GlobalController.INSTANCE.getCurrencyController().getLastShowAppOpenAds();
            showAdIfAvailable();
        }
    }

    public boolean shouldSkipAdsAltogether() {
        return !GlobalController.INSTANCE.isOpenAppAdsEnabled();
    }

    public boolean shouldSkipShowingAds() {
        return wasShownTimeLessThanNMinutesAgo(GlobalController.INSTANCE.getAppOpenTimeDelayMinute());
    }

    public void showAdIfAvailable() {
        if (shouldSkipAdsAltogether()) {
            return;
        }

        GlobalController controller = GlobalController.INSTANCE;

        if (!controller.isOpenAppAdsEnabled())
            return;

        // When this setting is on, nothing is shown and no load is started either.
        if (controller.isAlwaysFinishActivitiesEnabled(myApplication.getApplicationContext()))
            return;

        // If an ad is already showing or none is ready, the else branch calls fetchAd. That call
        // returns at once when an ad is ready, and otherwise starts loading for a later ON_START.
        if (!isShowingAd && isAdAvailable()) {
            // Inside the delay window a ready ad is kept for a later start rather than shown.
            if (shouldSkipShowingAds()) {
                return;
            }
            // The toast is shown before showAd, so the user sees the notice just as the ad opens.
            Toast.makeText(myApplication.getApplicationContext(), "Menampilkan iklan.", Toast.LENGTH_SHORT).show();
            appOpenAd.showAd();
        } else {
            Log.d(LOG_TAG, "OpenAppAds not available");
            fetchAd();
        }
    }
}
