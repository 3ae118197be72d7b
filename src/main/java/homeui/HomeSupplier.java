package homeui;

import kotlin.jvm.functions.Function0;

/** Function0 lambdas (no args) forwarded to HomeActivity, selected by code. */
public final class HomeSupplier implements Function0 {
    public final int code;
    public final id.lanlevo.tts.home.HomeActivity activity;

    public HomeSupplier(id.lanlevo.tts.home.HomeActivity activity, int code) { this.code = code; this.activity = activity; }

    @Override public Object invoke() {
        // Codes 0 to 4 each have their own handler. Any other code runs the bottom-sheet
        // dismissal, and the handler's result is returned unchanged.
        switch (code) {
            case 0: return id.lanlevo.tts.home.HomeActivity.onExitConfirmed(activity);
            case 1: return id.lanlevo.tts.home.HomeActivity.onRatingYesClicked(activity);
            case 2: return id.lanlevo.tts.home.HomeActivity.onForceUpdateClick(activity);
            case 3: return id.lanlevo.tts.home.HomeActivity.onIapCancelRenewal(activity);
            case 4: return id.lanlevo.tts.home.HomeActivity.onIapBuyClicked(activity);
            default: return id.lanlevo.tts.home.HomeActivity.onBottomSheetDismissed(activity);
        }
    }
}
