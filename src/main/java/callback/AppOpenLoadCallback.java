/*
 * Keeps the app-open ad state held by AppOpenAdsManager in step with the MAX SDK's events. Load
 * results reset or advance the manager's retry counter, and display events set and clear its
 * showing flag. Every end of a display, whether hidden or failed, asks the manager for the next
 * ad. The counter lives in the manager, not here, so it carries over from one delayed fetchAd to
 * the next.
 */
package callback;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import id.lanlevo.tts.global.AppOpenAdsManager;
import id.lanlevo.tts.global.GlobalController;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * The app-open ad's listener. A failed load is retried after 2, 4, 8 ... seconds, at most
 * maxRetries times in a row; a shown ad keeps its shown time (for the delay between app-open ads)
 * and, once hidden, the next ad is fetched.
 */
public final class AppOpenLoadCallback implements MaxAdListener {
    private final AppOpenAdsManager manager;
    private final int maxRetries;

    public AppOpenLoadCallback(AppOpenAdsManager manager, int maxRetries) {
        this.manager = manager;
        this.maxRetries = maxRetries;
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        AppOpenAdsManager.clearLoadingAds(manager);
        // A success resets the counter, so the next run of failures starts again at a 2 s delay.
        AppOpenAdsManager.setRetryCount(manager, 0);
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        AppOpenAdsManager.clearLoadingAds(manager);
        int retryCount = AppOpenAdsManager.getRetryCount(manager);
        if (retryCount >= maxRetries) {
            return;
        }
        AppOpenAdsManager.setRetryCount(manager, retryCount + 1);
        // The delay uses the count from before the increment. The first failure waits 2^1 = 2 s
        // and the third waits 2^3 = 8 s. With maxRetries 3, a fourth failure in a row returns
        // above and nothing more is scheduled.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, retryCount + 1));
        // Posting to the main looper makes fetchAd run on the main thread, whatever thread
        // reported the failure.
        new Handler(Looper.getMainLooper()).postDelayed(manager::fetchAd, delayMillis);
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
        AppOpenAdsManager.setShowingAd(manager, true);
        AppOpenAdsManager.setShownTime(manager, new Date().getTime());
        // If the currency controller does not exist yet, the shown time is kept only in the
        // manager.
        if (GlobalController.INSTANCE.getCurrencyController() != null) {
            GlobalController.INSTANCE.getCurrencyController().setLastShowAppOpenAds(AppOpenAdsManager.getShownTime(manager));
        }
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        AppOpenAdsManager.setShowingAd(manager, false);
        manager.fetchAd();
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError error) {
        AppOpenAdsManager.setShowingAd(manager, false);
        manager.fetchAd();
    }
}
