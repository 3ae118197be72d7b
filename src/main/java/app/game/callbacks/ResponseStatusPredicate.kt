/*
 * Maps a response wrapper to true only when its status field equals 200.
 */
package app.game.callbacks

import id.lanlevo.tts.backend.response.ResponseWrapper

import io.reactivex.rxjava3.functions.Function

object ResponseStatusPredicate : Function<ResponseWrapper, Boolean> {

    override fun apply(wrapper: ResponseWrapper) = wrapper.status == 200
}
