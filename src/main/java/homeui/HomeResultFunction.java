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

    /**
     * Whatever the HomeActivity handler returns is passed back as this function's result.
     */
    @Override public Object invoke(Object arg) {
        // The type of arg depends on code: a Pair for 0, a Boolean for 1 to 3 and 6, and a Unit
        // for 7. A wrong type throws ClassCastException.
        switch (code) {
            case 0: return id.lanlevo.tts.home.HomeActivity.onDailyRewardTimeLoaded(activity, (kotlin.Pair) arg);
            case 1: return id.lanlevo.tts.home.HomeActivity.onWeeklyVisibilityResult(activity, (Boolean) arg);
            case 2: return id.lanlevo.tts.home.HomeActivity.onShareLinkFetched(activity, (Boolean) arg);
            case 3: return id.lanlevo.tts.home.HomeActivity.onRatingCheckResult(activity, (Boolean) arg);
            case 4: return id.lanlevo.tts.home.HomeActivity.onLastPlayedLoaded(activity, (LastPlayedModel) arg);
            case 5: return id.lanlevo.tts.home.HomeActivity.onDailyChallengeDataLoaded(activity, (HomeDailyChallengeData) arg);
            case 6: return id.lanlevo.tts.home.HomeActivity.onNightModeFetched(activity, (Boolean) arg);
            case 7: return id.lanlevo.tts.home.HomeActivity.onIapSetupRequested(activity, (kotlin.Unit) arg);
            // Covers 8 and every unlisted code, so arg must then be a
            // HomeWeeklyChallengeStatusCheckEnum or null.
            default: return id.lanlevo.tts.home.HomeActivity.onWeeklyStatusResult(activity, (HomeWeeklyChallengeStatusCheckEnum) arg);
        }
    }
}
