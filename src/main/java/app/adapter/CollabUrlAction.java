/*
 * Routes callbacks from three listener interfaces to static handlers elsewhere in the app: ad
 * revenue events go to a tracker picked by the type code, task completion goes to the
 * remote-config fetch handler, and failures go to the home screen's dynamic-link failure handler.
 * One instance can fill any of the three roles, but only the revenue path reads the type.
 */
package app.adapter;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import id.lanlevo.tts.global.AppOpenAdsManager;
import id.lanlevo.tts.global.ads.AdsControllerImpl;
import id.lanlevo.tts.global.rmtconfig.RemoteConfigWrapper;
import id.lanlevo.tts.home.HomeActivity;

public final class CollabUrlAction implements MaxAdRevenueListener, OnCompleteListener, OnFailureListener {
    /**
     * Type values in use: 0 to 2 for revenue.
     */
    public final int type;

    public CollabUrlAction(int type) {
        this.type = type;
    }

    @Override
    public void onAdRevenuePaid(MaxAd maxAd) {
        // Only 0 and 1 are matched, so every other value, including negatives, goes to the
        // rewarded tracker.
        switch (this.type) {
            case 0:
                AppOpenAdsManager.trackImpression(maxAd);
                return;
            case 1:
                AdsControllerImpl.trackInterstitialImpression(maxAd);
                return;
            default:
                AdsControllerImpl.trackRewardedImpression(maxAd);
                return;
        }
    }

    @Override
    public void onComplete(Task task) {
        RemoteConfigWrapper.onFetchComplete(task);
    }

    @Override
    public void onFailure(Exception exc) {
        HomeActivity.handleDynamicLinkFailure(exc);
    }
}
