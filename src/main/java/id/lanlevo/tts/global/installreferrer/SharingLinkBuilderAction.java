/*
 * Wraps SharingLink's builder setup as a one-argument function. invoke casts its argument
 * according to kind, then passes it with the stored title, description and image URL to the
 * matching configure method on SharingLink.INSTANCE.
 */
package id.lanlevo.tts.global.installreferrer;

import com.google.firebase.dynamiclinks.DynamicLink;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SharingLinkBuilderAction implements Function1 {
    public SharingLinkBuilderAction(String title, String description, String imageUrl, int kind) {
        this.kind = kind;
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
    }

    @Override
    public final Object invoke(Object o) {
        // kind 0 expects a SocialMetaTagParameters.Builder, and any other value expects a
        // DynamicLink.Builder. An argument of the other type fails the cast with
        // ClassCastException.
        switch (kind) {
            case 0:
                DynamicLink.SocialMetaTagParameters.Builder builder = (DynamicLink.SocialMetaTagParameters.Builder) o;
                SharingLink.INSTANCE.configureSocialMetaTags(builder, title, description, imageUrl);
                // Unit.INSTANCE is returned because the Kotlin function type has no meaningful
                // result here.
                return Unit.INSTANCE;
            default:
                DynamicLink.Builder builder2 = (DynamicLink.Builder) o;
                SharingLink.INSTANCE.configureDynamicLink(builder2, title, description, imageUrl);
                return Unit.INSTANCE;
        }
    }

    public final int kind;
    public final String title;
    public final String description;
    public final String imageUrl;
}
