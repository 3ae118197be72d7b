/*
 * Preset RxJava map functions that unwrap the data payload from backend response wrappers for the
 * weekly controller.
 */
package id.lanlevo.tts.weekly.main

import id.lanlevo.tts.backend.response.ResponseWrapper
import id.lanlevo.tts.backend.response.model.GenericResponseWrapper
import id.lanlevo.tts.backend.response.model.WeeklyReferralData
import id.lanlevo.tts.backend.response.model.WinningData
import io.reactivex.rxjava3.functions.Function

@Suppress("UNCHECKED_CAST")
class ResponseMapper<T : Any>(
    private val type: Int,
) : Function<Any?, T> {

    companion object {
        val ResponseDataMapper = ResponseMapper<Map<String, Any>>(0)
        val ReferralDataMapper = ResponseMapper<WeeklyReferralData>(1)
        val WinningDataMapper = ResponseMapper<WinningData>(2)
    }

    /**
     * Type 0 needs a ResponseWrapper with non-null data, or !! throws NullPointerException; any
     * type besides 0 and 1 is read as winning data.
     */
    override fun apply(obj: Any?): T = when (type) {
        0 -> {
            (obj as ResponseWrapper).data!! as T
        }
        1 -> {
            (obj as GenericResponseWrapper<WeeklyReferralData>).data as T
        }
        else -> {
            (obj as GenericResponseWrapper<WinningData>).data as T
        }
    }
}
