/*
 * Builds and caches two Play Store referral short links: a default one, and a weekly one with its
 * own social preview text. Each fetch first reads a stored link from the settings controller,
 * treating empty as DEFAULT_LINK. Only when nothing is stored does it ask Firebase Dynamic Links
 * to shorten a long link, then saves the result under the plain or "WEEKLY_" key. The long link
 * comes from nested builder extensions that set the link and domain, Android parameters with a
 * Play Store fallback carrying utm referrer data, analytics tags, and social meta tags with
 * defaults.
 */
package id.lanlevo.tts.global.installreferrer

import android.content.Context
import android.net.Uri

import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.ShortDynamicLink
import com.google.firebase.dynamiclinks.ktx.androidParameters
import com.google.firebase.dynamiclinks.ktx.dynamicLink
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.dynamiclinks.ktx.googleAnalyticsParameters
import com.google.firebase.dynamiclinks.ktx.shortLinkAsync
import com.google.firebase.dynamiclinks.ktx.socialMetaTagParameters
import com.google.firebase.ktx.Firebase

import id.lanlevo.tts.global.GlobalController
import id.lanlevo.tts.global.analytics.LevelAnalytics

object SharingLink {

    private const val DEFAULT_LINK = "https://play.google.com/store/apps/details?id=id.lanlevo.tts"
    /**
     * Readable anywhere but set only inside this object; it starts as DEFAULT_LINK so sharing
     * works before any fetch.
     */
    var defaultReferrerLink = DEFAULT_LINK
        private set
    var weeklyReferrerLink = DEFAULT_LINK
        private set

    fun fetchDefaultReferrerLink(context: Context) {
        defaultReferrerLink = GlobalController.getSettingsController(context).getReferralLink().ifEmpty { DEFAULT_LINK }
        // A stored link skips the network call. Otherwise the property stays DEFAULT_LINK until
        // the short link arrives, or for good if creation fails.
        if (defaultReferrerLink != DEFAULT_LINK) return
        Firebase.dynamicLinks.shortLinkAsync {
            configureLink()
        }.addOnSuccessListener { result ->
            onDefaultReferrerLinkReady(context, result)
        }.addOnFailureListener { exception ->
            logDefaultReferrerError(exception)
        }
    }

    fun fetchWeeklyReferrerLink(context: Context) {
        // Same flow as the default link, but reads and writes the settings entry under the
        // "WEEKLY_" prefix.
        weeklyReferrerLink = GlobalController.getSettingsController(context).getReferralLink("WEEKLY_").ifEmpty { DEFAULT_LINK }
        if (weeklyReferrerLink != DEFAULT_LINK) return
        Firebase.dynamicLinks.shortLinkAsync {
            // Unlike the default link, the weekly one overrides the social title and description.
            configureLinkDetails()
        }.addOnSuccessListener { result ->
            onWeeklyReferrerLinkReady(context, result)
        }.addOnFailureListener { exception ->
            logWeeklyReferrerError(exception)
        }
    }

    fun DynamicLink.Builder.configureLink() {
        // Passes no social values, so configureSocialMetaTags falls back to its default title,
        // description and image.
        longLink = createDynamicLink()
    }

    fun DynamicLink.Builder.configureLinkDetails() {
        longLink = createDynamicLink(
            "Asah Otak & Menangkan Hadiah di TTS Dunia",
            "TTS Dunia: Bermain, Undang Teman, dan Raih Hadiah Undian Mingguan!",
        )
    }

    fun onDefaultReferrerLinkReady(context: Context, it: ShortDynamicLink) {
        defaultReferrerLink = it.shortLink.toString()
        // Persisting it lets the next fetchDefaultReferrerLink return early without a network
        // call.
        GlobalController.getSettingsController(context).setReferralLink(defaultReferrerLink)
    }

    fun onWeeklyReferrerLinkReady(context: Context, it: ShortDynamicLink) {
        weeklyReferrerLink = it.shortLink.toString()
        GlobalController.getSettingsController(context).setReferralLink(weeklyReferrerLink, "WEEKLY_")
    }

    private fun logDefaultReferrerError(exception: Exception) {
        // The failure is only printed and nothing is stored, so a later fetch call tries the
        // network again.
        exception.printStackTrace()
    }

    private fun logWeeklyReferrerError(exception: Exception) {
        exception.printStackTrace()
    }

    private fun createDynamicLink(
        socialTitle: String? = null,
        socialDesc: String? = null,
        socialImage: String? = null,
    ): Uri {
        // Builds the long link locally; its uri is the unshortened dynamic link that configureLink
        // and configureLinkDetails hand to shortLinkAsync as longLink.
        return Firebase.dynamicLinks.dynamicLink {
            configureDynamicLink(socialTitle, socialDesc, socialImage)
        }.uri
    }

    fun DynamicLink.Builder.configureDynamicLink(socialTitle: String?, socialDesc: String?, socialImage: String?) {
        link = Uri.parse("https://links.example/")
        domainUriPrefix = "https://share.example"
        androidParameters(
            packageName = "id.lanlevo.tts",
        ) {
            configureAndroidParameters()
        }
        googleAnalyticsParameters {
            configureGoogleAnalytics()
        }
        socialMetaTagParameters {
            configureSocialMetaTags(socialTitle, socialDesc, socialImage)
        }
    }

    fun DynamicLink.AndroidParameters.Builder.configureAndroidParameters() {
        // A minimum version of 1 lets any installed app version open the link, while devices
        // without the app go to the Play Store fallback with referrer data.
        minimumVersion = 1
        fallbackUrl = generateShareLink()
    }

    fun DynamicLink.GoogleAnalyticsParameters.Builder.configureGoogleAnalytics() {
        source = "ttsduniaapp"
        medium = "referral"
        // Puts the user id into the analytics content, creating the id first if none exists.
        content = LevelAnalytics.getUserIdOrCreateIfNotExist()
    }

    fun DynamicLink.SocialMetaTagParameters.Builder.configureSocialMetaTags(socialTitle: String?, socialDesc: String?, socialImage: String?) {
        title = socialTitle ?: "Teka-Teki Seru di TTS Dunia!"
        description = socialDesc ?: "TTS Dunia: Asah Otak Anda dengan Teka-Teki Silang yang Mengasyikkan!"
        imageUrl = Uri.parse(socialImage ?: "https://images.example/social-image/logo-512.png")
    }

    private fun generateShareLink(baseUrl: String? = null): Uri {
        // The utm pairs are percent-encoded into one referrer value, e.g.
        // "...?id=id.lanlevo.tts&referrer=utm_source%3Dttsdunia%26...%26utm_content%3Dabc" for
        // user "abc".
        val params = "&referrer=utm_source%3Dttsdunia%26utm_medium%3Dreferral%26utm_content%3D${LevelAnalytics.getUserIdOrCreateIfNotExist()}"
        // With no baseUrl, which is the only way it is called here, the Play Store link is used;
        // params starts with "&" because DEFAULT_LINK already has a query string.
        return Uri.parse(if (baseUrl == null) "$DEFAULT_LINK$params"
            else "$baseUrl$params")
    }
}
