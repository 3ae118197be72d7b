/*
 * One Kotlin Function1 class stands in for several callbacks, and the integer kind fixed at
 * construction picks which one. Offerings errors and received offerings go to GlobalController,
 * and a pending dynamic link goes to HomeActivity. Dynamic-link builder callbacks go to
 * SharingLink's configure methods. Each branch casts its single argument to the type that branch
 * expects and returns Unit.INSTANCE, which lets the object be passed where a Kotlin lambda
 * returning Unit is required.
 */
package app.adapter;

import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.PurchasesError;

import id.lanlevo.tts.global.GlobalController;
import id.lanlevo.tts.global.installreferrer.SharingLink;
import id.lanlevo.tts.home.HomeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SwitchFunction1 implements Function1
{
    /**
     * Chooses the branch in invoke; being final, one instance always runs the same callback.
     */
    public final int kind;

    public SwitchFunction1(final int kind) {
        this.kind = kind;
    }
    
    @Override
    public final Object invoke(final Object o) {
        // Values 0 to 7 have their own cases; any other value, negative or above 7, falls to the
        // default branch, where the argument is cast to an Android-parameters builder.
        switch (this.kind) {
            case 0: {
                GlobalController.INSTANCE.onOfferingsError((PurchasesError)o);
                return Unit.INSTANCE;
            }
            case 1: {
                GlobalController.INSTANCE.onReceiveOfferings((Offerings)o);
                return Unit.INSTANCE;
            }
            case 2: {
                // No handler: HomeActivity's stateless Boolean result lambdas are empty { }.
                return Unit.INSTANCE;
            }
            case 3: {
                HomeActivity.onDynamicLinkReceived((PendingDynamicLinkData)o);
                return Unit.INSTANCE;
            }
            case 4: {
                // No handler: HomeActivity's stateless Boolean result lambdas are empty { }.
                return Unit.INSTANCE;
            }
            case 5: {
                SharingLink.INSTANCE.configureLink((DynamicLink.Builder)o);
                return Unit.INSTANCE;
            }
            case 6: {
                SharingLink.INSTANCE.configureGoogleAnalytics((DynamicLink.GoogleAnalyticsParameters.Builder)o);
                return Unit.INSTANCE;
            }
            case 7: {
                // Cases 5 and 7 both take a DynamicLink.Builder, so only the kind decides which
                // configure step runs.
                SharingLink.INSTANCE.configureLinkDetails((DynamicLink.Builder)o);
                return Unit.INSTANCE;
            }
            default: {
                SharingLink.INSTANCE.configureAndroidParameters((DynamicLink.AndroidParameters.Builder)o);
                return Unit.INSTANCE;
            }
        }
    }
}
