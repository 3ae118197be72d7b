package homeui;

import app.adapter.SwitchFunction1;

import kotlin.jvm.functions.Function1;

import weeklycallbacks.WeeklyCallback;

/** OnSuccessListener/ActivityResultCallback: onSuccess 0=HomeActivity, 3/4=SharingLink, otherwise WeeklyGameActivity; onActivityResult 1=ActivityResultCallerKt.a, otherwise ActivityResultCallerKt.b. */
public final class ActivityResultListener implements com.google.android.gms.tasks.OnSuccessListener, androidx.activity.result.ActivityResultCallback {
    public final int code;
    public final Function1 function;

    /**
     * A single code drives both callbacks, so one instance answers onSuccess and onActivityResult
     * from different tables.
     */
    public ActivityResultListener(int code, Function1 function) { this.code = code; this.function = function; }

    @Override public void onSuccess(Object v) {
        // function is cast according to code: SwitchFunction1 for 0, ShortLinkAction for 3 and 4,
        // and WeeklyCallback for all others, including 1 and 2.
        switch (code) {
            case 0: id.lanlevo.tts.home.HomeActivity.onTaskSuccess((SwitchFunction1) function, v); return;
            case 3: id.lanlevo.tts.global.installreferrer.SharingLink.invokeDefaultCallback((id.lanlevo.tts.global.installreferrer.ShortLinkAction) function, v); return;
            case 4: id.lanlevo.tts.global.installreferrer.SharingLink.invokeWeeklyCallback((id.lanlevo.tts.global.installreferrer.ShortLinkAction) function, v); return;
            default: id.lanlevo.tts.weekly.game.WeeklyGameActivity.invokeCallback((WeeklyCallback) function, v); return;
        }
    }

    @Override public void onActivityResult(Object v) {
        switch (code) {
            // Only code 1 takes the a path; every other code, including 0, 3 and 4, goes to b.
            case 1: androidx.activity.result.ActivityResultCallerKt.a(v, function); return;
            default: androidx.activity.result.ActivityResultCallerKt.b(v, function); return;
        }
    }
}
