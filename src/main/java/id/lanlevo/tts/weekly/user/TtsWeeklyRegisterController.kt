/*
 * Builds the registration request, sends it to the backend and saves the registered user locally.
 * The request data (push token, validity value and user id) is built on the io scheduler, followed
 * by the network call and the local save. Only the result or error reaches the caller, on the main
 * thread.
 */
package id.lanlevo.tts.weekly.user

import android.content.Context

import com.instacart.library.truetime.TrueTime

import id.lanlevo.tts.backend.BackendApiProvider
import id.lanlevo.tts.backend.dto.RegisterUserDto
import id.lanlevo.tts.backend.fcm.TokenHelper
import id.lanlevo.tts.backend.localdata.WeeklyLocalController
import id.lanlevo.tts.backend.response.model.RegisterUserResponseData
import id.lanlevo.tts.base.BaseViewController
import id.lanlevo.tts.global.analytics.LevelAnalytics
import id.lanlevo.tts.global.backend.ValidityGenerator

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class TtsWeeklyRegisterController(val weeklyLocalController: WeeklyLocalController) :
    BaseViewController() {

    companion object {
        private const val TAG = "TtsWeeklyRegisterController"
    }

    /**
     * Returns the live subscription; the caller must dispose it to drop a pending request.
     */
    fun registerUser(context: Context, email: String?, phone: String, subscribe: (RegisterUserResponseData) -> Unit, onError: (Throwable) -> Unit): Disposable {
        return createObservableNonObserveOn {
            val token = TokenHelper.getToken(context)
            // The same user id lookup feeds both the validity value and the DTO, with the current
            // time taken from TrueTime.
            val validityDate = ValidityGenerator.generateValidity(
                context, LevelAnalytics.getUserIdOrCreateIfNotExist(),
                TrueTime.now().time,
            )
            RegisterUserDto(LevelAnalytics.getUserIdOrCreateIfNotExist(), token, phone, email, validityDate)
        }
            .subscribeOn(Schedulers.io())
            .flatMap { dto -> BackendApiProvider.getBackendApi().registerForWeeklyTts(dto) }
            .map { response ->
                // Keep the registered user locally before handing the data to the caller
                weeklyLocalController.saveRegisteredUser(response!!.data!!, phone, email)
                response.data!!
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscribe, onError)
    }

}
