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
        // kind 0 runs the load task. Any other value runs the refresh task on the same controller.
        switch (this.kind) {
            default: {
                AdsControllerImpl.runRefreshTask(this.ads);
                break;
            }
            case 0: {
                AdsControllerImpl.runLoadTask(this.ads);
                break;
            }
        }
    }
}
