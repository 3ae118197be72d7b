/*
 * Rx mapping function that turns backend results into a HomeWeeklyChallengeStatusCheckEnum. Kind 0
 * merges an array of statuses, kind 1 reads a ResponseWrapper, and any other kind logs the input
 * as an error and yields UNKNOWN_ERROR. The three shared instances cover these modes.
 */
package challengestatus

import com.google.firebase.crashlytics.FirebaseCrashlytics
import id.lanlevo.tts.backend.response.ResponseWrapper
import id.lanlevo.tts.home.controller.HomeWeeklyChallengeStatusCheckEnum
import io.reactivex.rxjava3.functions.Function

class ResponseMapper(
        private val kind: Int
) : Function<Any, Any>{

    companion object {
        @JvmField
        val ARRAY_MAPPER = ResponseMapper(0)
        @JvmField
        val RESPONSE_MAPPER = ResponseMapper(1)
        @JvmField
        val ERROR_MAPPER = ResponseMapper(2)
    }

    override fun apply(`object`: Any): Any {
        return when(kind) {
            0 -> {
                // USER_NOT_CREATED wins over any other non-OK status in the array
                val res = `object` as Array<Any?>
                var result = HomeWeeklyChallengeStatusCheckEnum.OK
                var foundAny = false
                // The first status other than OK or USER_NOT_CREATED ends the loop, but an earlier
                // USER_NOT_CREATED still wins. Nulls and non-enum entries are skipped, and an
                // empty array gives OK. Examples: [OK, MAINTENANCE] gives MAINTENANCE,
                // [USER_NOT_CREATED, LIBUR] gives USER_NOT_CREATED, and [LIBUR, USER_NOT_CREATED]
                // gives LIBUR.
                for (i in res){
                    if (i is HomeWeeklyChallengeStatusCheckEnum
                        && (i != HomeWeeklyChallengeStatusCheckEnum.OK)
                            && i != HomeWeeklyChallengeStatusCheckEnum.USER_NOT_CREATED){
                        result = i
                        break
                    }
                    else if (i == HomeWeeklyChallengeStatusCheckEnum.USER_NOT_CREATED) {
                        foundAny = true
                    }
                }
                if (foundAny) HomeWeeklyChallengeStatusCheckEnum.USER_NOT_CREATED else result
            }
            1 -> {
                val responseWrapper = `object` as ResponseWrapper
                // Only two exact pairs are recognised: 200 with "OK", and 503 with "MAINTENANCE".
                // The 503 case becomes LIBUR only when data holds isLibur equal to true; any other
                // status or message gives UNKNOWN_ERROR.
                when {
                    (responseWrapper.status == 200) && ("OK" == responseWrapper.message) -> HomeWeeklyChallengeStatusCheckEnum.OK
                    (responseWrapper.status == 503) && ("MAINTENANCE" == responseWrapper.message) -> {
                        if (responseWrapper.data?.get("isLibur") == true)
                            HomeWeeklyChallengeStatusCheckEnum.LIBUR
                        else
                            HomeWeeklyChallengeStatusCheckEnum.MAINTENANCE
                    }
                    else -> HomeWeeklyChallengeStatusCheckEnum.UNKNOWN_ERROR
                }
            }
            else -> {
                val throwable = `object` as Throwable
                throwable.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(throwable)
                HomeWeeklyChallengeStatusCheckEnum.UNKNOWN_ERROR
            }
        }
    }
}
