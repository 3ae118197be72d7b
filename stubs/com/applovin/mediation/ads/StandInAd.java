// Part of the AppLovin MAX stand-in (not served): the ad that the stand-in's ad classes load and show. No ad
// network is asked: loadAd makes the ad ready at once; showAd displays it, grants the reward (rewarded ads) and
// hides it again, all posted to the main looper, so the app's ad callbacks run as with a real ad. Each impression
// reports the network name and revenue (USD) of max.properties beside this file.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

final class StandInAd implements MaxAd {
    /** MAX's error code for showing a full-screen ad that is not ready. */
    private static final int FULLSCREEN_AD_NOT_READY = -24;
    private static Properties settings;

    private final String adUnitId;
    private final MaxAdFormat format;
    MaxAdListener listener;
    MaxAdRevenueListener revenueListener;
    private volatile boolean ready;

    StandInAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    void load() {
        main().post(() -> {
            ready = true;
            Log.i("MaxAds", format.getLabel() + " " + adUnitId + " loaded");
            if (listener != null) {
                listener.onAdLoaded(this);
            }
            if (format == MaxAdFormat.BANNER && revenueListener != null) {
                revenueListener.onAdRevenuePaid(this);
            }
        });
    }

    boolean isReady() {
        return ready;
    }

    void show() {
        if (!ready) {
            main().post(() -> {
                if (listener != null) {
                    listener.onAdDisplayFailed(this, new MaxError(FULLSCREEN_AD_NOT_READY, "Ad not ready"));
                }
            });
            return;
        }
        ready = false;
        main().post(() -> {
            Log.i("MaxAds", format.getLabel() + " " + adUnitId + " shown");
            if (listener != null) {
                listener.onAdDisplayed(this);
            }
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(this);
            }
            if (listener instanceof MaxRewardedAdListener) {
                ((MaxRewardedAdListener) listener).onUserRewarded(this, new MaxReward());
            }
            if (listener != null) {
                listener.onAdHidden(this);
            }
        });
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public MaxAdFormat getFormat() {
        return format;
    }

    @Override
    public String getNetworkName() {
        return settings().getProperty("network");
    }

    @Override
    public double getRevenue() {
        return Double.parseDouble(settings().getProperty("revenue"));
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    private static synchronized Properties settings() {
        if (settings == null) {
            Properties loaded = new Properties();
            try (InputStream in = StandInAd.class.getResourceAsStream("max.properties")) {
                loaded.load(in);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            settings = loaded;
        }
        return settings;
    }
}
