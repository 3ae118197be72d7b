/*
 * Wraps one HomeActivity callback as a Kotlin Function1 so it can be handed to code expecting a
 * one-argument function; the code fixed at construction selects which callback each invoke runs.
 * The argument is cast to that callback's parameter type, and every branch returns Unit.
 */
package homeui;

import id.lanlevo.tts.global.savegame.LastPlayedModel;
import id.lanlevo.tts.home.controller.HomeDailyChallengeData;
import id.lanlevo.tts.home.controller.HomeWeeklyChallengeStatusCheckEnum;

import kotlin.jvm.functions.Function1;

/** Function1 result callbacks forwarded to HomeActivity, selected by code. */
public final class HomeResultFunction implements Function1 {
    public final int code;
    public final id.lanlevo.tts.home.HomeActivity activity;

    public HomeResultFunction(id.lanlevo.tts.home.HomeActivity activity, int code) { this.code = code; this.activity = activity; }

    @Override public Object invoke(Object arg) {
        switch (code) {
            case 0: activity.onDailyRewardCallback((kotlin.Pair) arg); return kotlin.Unit.INSTANCE;
            case 1: activity.onWeeklyVisibilityResult((Boolean) arg); return kotlin.Unit.INSTANCE;
            case 2: activity.onShareLinkFetched((Boolean) arg); return kotlin.Unit.INSTANCE;
            case 3: activity.onRatingCheckResult((Boolean) arg); return kotlin.Unit.INSTANCE;
            case 4: activity.onLastPlayedLoaded((LastPlayedModel) arg); return kotlin.Unit.INSTANCE;
            case 5: activity.dailyChallengeResultConsumer((HomeDailyChallengeData) arg); return kotlin.Unit.INSTANCE;
            case 6: activity.changeNightModeResult((Boolean) arg); return kotlin.Unit.INSTANCE;
            // Code 7 discards its argument and calls setupIAP without one.
            case 7: activity.setupIAP(); return kotlin.Unit.INSTANCE;
            // Every code outside 0 to 7 lands here, so a non-null argument of another type throws
            // ClassCastException.
            default: activity.weeklyStatusCheckConsumer((HomeWeeklyChallengeStatusCheckEnum) arg); return kotlin.Unit.INSTANCE;
        }
    }
}
