// Stand-in for Firebase Dynamic Links' DynamicLink and its builders (not served). No link service is asked: the
// builder writes its parameters as query parameters of the long link, domainUriPrefix + "/?link=..&apn=..&amv=..&
// afl=..&utm_source=..&utm_medium=..&utm_content=..&st=..&sd=..&si=..", and buildShortDynamicLink hands that long
// link (or the longLink set on the builder) back as the short link.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class DynamicLink {
    private final Uri uri;

    DynamicLink(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public static final class Builder {
        private Uri link;
        private String domainUriPrefix;
        private Uri longLink;
        private AndroidParameters androidParameters;
        private GoogleAnalyticsParameters googleAnalyticsParameters;
        private SocialMetaTagParameters socialMetaTagParameters;

        Builder() {}

        public Uri getLink() {
            return link;
        }

        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public String getDomainUriPrefix() {
            return domainUriPrefix;
        }

        public Builder setDomainUriPrefix(String domainUriPrefix) {
            this.domainUriPrefix = domainUriPrefix;
            return this;
        }

        public Uri getLongLink() {
            return longLink;
        }

        public Builder setLongLink(Uri longLink) {
            this.longLink = longLink;
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters androidParameters) {
            this.androidParameters = androidParameters;
            return this;
        }

        public Builder setGoogleAnalyticsParameters(GoogleAnalyticsParameters googleAnalyticsParameters) {
            this.googleAnalyticsParameters = googleAnalyticsParameters;
            return this;
        }

        public Builder setSocialMetaTagParameters(SocialMetaTagParameters socialMetaTagParameters) {
            this.socialMetaTagParameters = socialMetaTagParameters;
            return this;
        }

        /** The long link made of the parameters; domainUriPrefix and link must be set. */
        public DynamicLink buildDynamicLink() {
            if (domainUriPrefix == null || link == null) {
                throw new IllegalArgumentException("domainUriPrefix and link are required");
            }
            Uri.Builder uri = Uri.parse(domainUriPrefix.endsWith("/") ? domainUriPrefix : domainUriPrefix + "/")
                    .buildUpon();
            uri.appendQueryParameter("link", link.toString());
            if (androidParameters != null) {
                uri.appendQueryParameter("apn", androidParameters.packageName);
                append(uri, "amv", androidParameters.minimumVersion > 0 ? androidParameters.minimumVersion : null);
                append(uri, "afl", androidParameters.fallbackUrl);
            }
            if (googleAnalyticsParameters != null) {
                append(uri, "utm_source", googleAnalyticsParameters.source);
                append(uri, "utm_medium", googleAnalyticsParameters.medium);
                append(uri, "utm_content", googleAnalyticsParameters.content);
            }
            if (socialMetaTagParameters != null) {
                append(uri, "st", socialMetaTagParameters.title);
                append(uri, "sd", socialMetaTagParameters.description);
                append(uri, "si", socialMetaTagParameters.imageUrl);
            }
            return new DynamicLink(uri.build());
        }

        /** The longLink if one is set, else the long link of the parameters, handed back as the short link. */
        public Task<ShortDynamicLink> buildShortDynamicLink() {
            try {
                Uri shortLink = longLink != null ? longLink : buildDynamicLink().getUri();
                // The task is already complete when it is returned, so its listeners run at once;
                // the real library's task completes only after the Dynamic Links service answers.
                return Tasks.forResult(() -> shortLink);
            } catch (IllegalArgumentException e) {
                return Tasks.forException(e);
            }
        }

        private static void append(Uri.Builder uri, String name, Object value) {
            if (value != null) {
                uri.appendQueryParameter(name, value.toString());
            }
        }
    }

    public static final class AndroidParameters {
        final String packageName;
        final int minimumVersion;
        final Uri fallbackUrl;

        AndroidParameters(Builder builder) {
            this.packageName = builder.packageName;
            this.minimumVersion = builder.minimumVersion;
            this.fallbackUrl = builder.fallbackUrl;
        }

        public static final class Builder {
            private final String packageName;
            private int minimumVersion;
            private Uri fallbackUrl;

            public Builder(String packageName) {
                this.packageName = packageName;
            }

            public int getMinimumVersion() {
                return minimumVersion;
            }

            public Builder setMinimumVersion(int minimumVersion) {
                this.minimumVersion = minimumVersion;
                return this;
            }

            public Uri getFallbackUrl() {
                return fallbackUrl;
            }

            public Builder setFallbackUrl(Uri fallbackUrl) {
                this.fallbackUrl = fallbackUrl;
                return this;
            }

            public AndroidParameters build() {
                return new AndroidParameters(this);
            }
        }
    }

    public static final class GoogleAnalyticsParameters {
        final String source;
        final String medium;
        final String content;

        GoogleAnalyticsParameters(Builder builder) {
            this.source = builder.source;
            this.medium = builder.medium;
            this.content = builder.content;
        }

        public static final class Builder {
            private String source;
            private String medium;
            private String content;

            public String getSource() {
                return source;
            }

            public Builder setSource(String source) {
                this.source = source;
                return this;
            }

            public String getMedium() {
                return medium;
            }

            public Builder setMedium(String medium) {
                this.medium = medium;
                return this;
            }

            public String getContent() {
                return content;
            }

            public Builder setContent(String content) {
                this.content = content;
                return this;
            }

            public GoogleAnalyticsParameters build() {
                return new GoogleAnalyticsParameters(this);
            }
        }
    }

    public static final class SocialMetaTagParameters {
        final String title;
        final String description;
        final Uri imageUrl;

        SocialMetaTagParameters(Builder builder) {
            this.title = builder.title;
            this.description = builder.description;
            this.imageUrl = builder.imageUrl;
        }

        public static final class Builder {
            private String title;
            private String description;
            private Uri imageUrl;

            public String getTitle() {
                return title;
            }

            public Builder setTitle(String title) {
                this.title = title;
                return this;
            }

            public String getDescription() {
                return description;
            }

            public Builder setDescription(String description) {
                this.description = description;
                return this;
            }

            public Uri getImageUrl() {
                return imageUrl;
            }

            public Builder setImageUrl(Uri imageUrl) {
                this.imageUrl = imageUrl;
                return this;
            }

            public SocialMetaTagParameters build() {
                return new SocialMetaTagParameters(this);
            }
        }
    }
}
