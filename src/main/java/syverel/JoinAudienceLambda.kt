package syverel

import androidx.privacysandbox.ads.adservices.customaudience.JoinCustomAudienceRequest

/**
 * Throws NullPointerException when the holder has no manager; nothing is caught here.
 */
internal suspend fun joinAudience(owner: SyveRelHolder, request: JoinCustomAudienceRequest) =
        owner.manager!!.joinSyveRel(request)
