package app.adapter;

import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.PurchasesError;

import id.lanlevo.tts.global.GlobalController;
import id.lanlevo.tts.global.installreferrer.SharingLink;
import id.lanlevo.tts.home.HomeActivity;

import kotlin.jvm.functions.Function1;

/**
 * One Function1 serves several callbacks. kind picks the target, and the argument is cast to that
 * target's parameter type.
 */
public final class SwitchFunction1 implements Function1
{
    public final int kind;

    public SwitchFunction1(final int kind) {
        this.kind = kind;
    }
    
    @Override
    public final Object invoke(final Object o) {
        // An argument of the wrong type for the chosen kind throws ClassCastException at the cast,
        // before the target runs.
        switch (this.kind) {
            case 0: {
                return GlobalController.onOfferingsError((PurchasesError)o);
            }
            case 1: {
                return GlobalController.onReceiveOfferings((Offerings)o);
            }
            case 2: {
                return HomeActivity.onCheckResult((Boolean)o);
            }
            case 3: {
                return HomeActivity.onDynamicLinkReceived((PendingDynamicLinkData)o);
            }
            case 4: {
                return HomeActivity.onUpdateResult((Boolean)o);
            }
            case 5: {
                return SharingLink.configureLink((DynamicLink.Builder)o);
            }
            case 6: {
                return SharingLink.configureGoogleAnalytics((DynamicLink.GoogleAnalyticsParameters.Builder)o);
            }
            case 7: {
                return SharingLink.configureLinkDetails((DynamicLink.Builder)o);
            }
            // Every kind outside 0 to 7 lands here, not only 8.
            default: {
                return SharingLink.configureAndroidParameters((DynamicLink.AndroidParameters.Builder)o);
            }
        }
    }
}
