package id.lanlevo.tts.global.installreferrer;

import android.content.Context;

import com.google.firebase.dynamiclinks.ShortDynamicLink;

import kotlin.jvm.functions.Function1;

public final class ShortLinkAction implements Function1 {
    public ShortLinkAction(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object invoke(Object o) {
        // Kind 0 sends the built link to the default referrer handler; every other kind goes to
        // the weekly one.
        switch (kind) {
            case 0:
                return SharingLink.onDefaultReferrerLinkReady(context, (ShortDynamicLink) o);
            default:
                return SharingLink.onWeeklyReferrerLinkReady(context, (ShortDynamicLink) o);
        }
    }

    public final int kind;
    public final Context context;
}
