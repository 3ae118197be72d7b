/*
 * Kotlin callbacks with two arguments use the same kind-switch pattern. Kind 0 forwards a purchase
 * error and its Boolean flag to GlobalController. Every other kind forwards a completed
 * transaction with its customer info.
 */
package app.adapter;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.models.StoreTransaction;

import id.lanlevo.tts.global.GlobalController;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SwitchFunction2 implements Function2
{
    public final int kind;

    public SwitchFunction2(final int kind) {
        this.kind = kind;
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.kind) {
            case 0: {
                GlobalController.INSTANCE.onPurchaseError((PurchasesError)o, (Boolean)o2);
                return Unit.INSTANCE;
            }
            // Reached by any kind other than 0; the transaction must come first and the customer
            // info second, matching the casts.
            default: {
                GlobalController.INSTANCE.onPurchaseCompleted((StoreTransaction)o, (CustomerInfo)o2);
                return Unit.INSTANCE;
            }
        }
    }
}
