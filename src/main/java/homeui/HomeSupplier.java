package homeui;

import kotlin.jvm.functions.Function0;

/** Function0 lambdas (no args) forwarded to HomeActivity, selected by code. */
public final class HomeSupplier implements Function0 {
    public final int code;
    public final id.lanlevo.tts.home.HomeActivity activity;

    public HomeSupplier(id.lanlevo.tts.home.HomeActivity activity, int code) { this.code = code; this.activity = activity; }

    @Override public Object invoke() {
        // Codes 0 to 4 each have their own handler. Any other code runs the bottom-sheet
        // dismissal. Every branch returns Unit.
        switch (code) {
            case 0: activity.finish(); return kotlin.Unit.INSTANCE;
            case 1: activity.onRatingYesClicked(); return kotlin.Unit.INSTANCE;
            case 2: activity.openGooglePlay(); return kotlin.Unit.INSTANCE;
            case 3: activity.onIapCancelRenewal(); return kotlin.Unit.INSTANCE;
            case 4: activity.onIapBuyClicked(); return kotlin.Unit.INSTANCE;
            default: activity.onDismissed(); return kotlin.Unit.INSTANCE;
        }
    }
}
