package syverel

import androidx.privacysandbox.ads.adservices.customaudience.LeaveCustomAudienceRequest

/**
 * Throws NullPointerException when the holder has no manager; nothing is caught here.
 */
internal suspend fun leaveAudience(
    owner: SyveRelHolder,
    request: LeaveCustomAudienceRequest
) = owner.manager!!.leaveSyveRel(request)
