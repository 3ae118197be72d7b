/*
 * Wraps two GameActivity actions as a Kotlin Function0, so Kotlin code can take them as callbacks.
 * The kind fixed at construction picks the action, and invoke returns kotlin.Unit.
 */
package id.lanlevo.tts.game;

import kotlin.jvm.functions.Function0;

public final class GameActivitySupplier implements Function0 {
    public final int kind;
    public final GameActivity activity;

    public GameActivitySupplier(GameActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    // Dispatches to one of the activity's lambda bodies, selected by kind.
    @Override
    public final Object invoke() {
        // Only kind 0 claims the win gold and exits. Any other value shows a rewarded ad instead.
        switch (this.kind) {
            case 0:
                this.activity.claimWinGoldAndExit();
                return kotlin.Unit.INSTANCE;
            default:
                this.activity.showRewardedAdsAndTrack();
                return kotlin.Unit.INSTANCE;
        }
    }
}
