/*
 * An RxJava flatMap step that turns an incoming token into the backend winning-data request for
 * the user and level fixed at construction.
 */
package id.lanlevo.tts.weekly.main

import id.lanlevo.tts.backend.BackendApiProvider
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

class WinningDataFetcher(
    private val userId: String,
    private val levelId: Int
) : Function<String, ObservableSource<out Any?>> {

    override fun apply(token: String): ObservableSource<out Any?> =
        BackendApiProvider.getBackendApi().getWinningData(
            userId,
            levelId,
            token
        )

}
