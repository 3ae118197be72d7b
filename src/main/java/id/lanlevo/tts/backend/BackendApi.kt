/*
 * Declares the backend HTTP endpoints as Retrofit methods. Each path is resolved against the base
 * URL set in BackendApiProvider, whose client also adds an app header to every call. Eight methods
 * return RxJava Observables that run when subscribed. saveInstallReferrer and sendPlayAnalytics
 * return Retrofit Calls, which do nothing until the caller executes or enqueues them. Identity and
 * the validity token travel as headers on some endpoints and inside the body on others.
 */
package id.lanlevo.tts.backend

import id.lanlevo.tts.backend.dto.FinishLevelDto
import id.lanlevo.tts.backend.dto.RegisterUserDto
import id.lanlevo.tts.backend.dto.SaveInstallReferrerDto
import id.lanlevo.tts.backend.dto.UploadSecretDto
import id.lanlevo.tts.backend.response.ResponseWrapper
import id.lanlevo.tts.backend.response.model.GenericResponseWrapper
import id.lanlevo.tts.backend.response.model.RegisterUserResponseData
import id.lanlevo.tts.backend.response.model.VoucherData
import id.lanlevo.tts.backend.response.model.WeeklyLevelData
import id.lanlevo.tts.backend.response.model.WeeklyReferralData
import id.lanlevo.tts.backend.response.model.WinningData
import id.lanlevo.tts.global.analytics.model.NewLevelAnalyticsModel
import io.reactivex.rxjava3.core.Observable
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface BackendApi {
    @GET("get-secret-mission-home")
    fun getSecretMission(
        @Header("user-id") userId: String,
        @Header("validity-token") validityCheck: String
    ): Observable<ResponseWrapper?>

    @POST("upload-secret-mission")
    fun uploadSecretMission(
        @Body uploadSecretDto: UploadSecretDto,
        @Header("validity-token") validityCheck: String
    ): Observable<ResponseWrapper?>

    @GET("is-available")
    fun isActive(): Observable<ResponseWrapper?>

    @POST("save-install-referrer")
    fun saveInstallReferrer(
        @Body saveInstallReferrerDto: SaveInstallReferrerDto
    ): Call<ResponseWrapper?>

    @POST("play-analytics")
    fun sendPlayAnalytics(
        @Body playAnalytics: NewLevelAnalyticsModel,
        @Header("validity-token") validityCheck: String
    ): Call<ResponseWrapper?>

    @POST("user-join-weekly-tts")
    fun registerForWeeklyTts(
        @Body registerUserDto: RegisterUserDto
    ): Observable<GenericResponseWrapper<RegisterUserResponseData?>?>

    /**
     * Header names here differ from the other endpoints (userId, levelId, validity-check), so the
     * server must read these exact keys; levelId is sent as its decimal text.
     */
    @GET("get-winning-level")
    fun getWinningData(
        @Header("userId") userId: String,
        @Header("levelId") levelId: Int,
        @Header("validity-check") validityCheck: String
    ): Observable<GenericResponseWrapper<WinningData?>?>

    @GET("this-week-level")
    fun getThisWeekLevel(): Observable<GenericResponseWrapper<WeeklyLevelData?>?>

    @GET("this-week-referral")
    fun getWeeklyReferralData(
        @Header("userId") userId: String,
        @Header("installId") installId: String
    ): Observable<GenericResponseWrapper<WeeklyReferralData?>?>

    /**
     * The body is serialized by Gson using the SerializedName keys of FinishLevelDto, not its
     * property names.
     */
    @POST("report-level-finished")
    fun finishWeeklyTts(
        @Body finishLevel: FinishLevelDto
    ): Observable<GenericResponseWrapper<VoucherData?>?>
}
