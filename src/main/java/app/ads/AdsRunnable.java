package app.ads;

import id.lanlevo.tts.global.ads.AdsControllerImpl;

public final class AdsRunnable implements Runnable
{
    public final int kind;
    public final AdsControllerImpl ads;
    
    public AdsRunnable(final AdsControllerImpl ads, final int kind) {
        this.kind = kind;
        this.ads = ads;
    }
    
    @Override
    public final void run() {
        // kind 0 reloads the rewarded ad. Any other value reloads the interstitial on the same controller.
        switch (this.kind) {
            default: {
                this.ads.loadInterstitialAds();
                break;
            }
            case 0: {
                this.ads.loadRewardedAds();
                break;
            }
        }
    }
}
