/*
 * Receives a finished ShortDynamicLink and forwards it, with the stored Context, to
 * SharingLink.INSTANCE. It calls the default referrer handler when kind is 0 and the weekly
 * handler for every other kind.
 */
package id.lanlevo.tts.global.installreferrer;

import android.content.Context;

import com.google.firebase.dynamiclinks.ShortDynamicLink;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ShortLinkAction implements Function1 {
    public ShortLinkAction(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            case 0:
                // The argument must be a ShortDynamicLink, or the cast throws ClassCastException.
                SharingLink.INSTANCE.onDefaultReferrerLinkReady(context, (ShortDynamicLink) o);
                return Unit.INSTANCE;
            default:
                SharingLink.INSTANCE.onWeeklyReferrerLinkReady(context, (ShortDynamicLink) o);
                return Unit.INSTANCE;
        }
    }

    public final int kind;
    public final Context context;
}
