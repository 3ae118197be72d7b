/*
 * Lazily builds and then reuses a single BackendApi. It is backed by an OkHttp client that pins
 * the backend host's certificate, adds an app key header to each request and records rate-limited
 * responses to Crashlytics. The client is built only once and reads the cache at that moment, so
 * setApplicationContext must run before the first getBackendApi call if responses are to be
 * cached. clearCache empties that disk cache.
 */
package id.lanlevo.tts.backend

import android.content.Context
import id.lanlevo.tts.backend.constant.Constants
import id.lanlevo.tts.io.model.Secrets
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.IOException
import okhttp3.Cache
import okhttp3.CertificatePinner
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object BackendApiProvider {
    private val secrets = Secrets()
    private val constant = Constants()

    private var cache: Cache? = null
    private var applicationContext: Context? = null

    private var backendApi: BackendApi? = null


    private fun getOkHttpClient(): OkHttpClient {
        // A TLS connection to the base host fails unless a certificate in its chain matches the
        // pinned SHA-256 hash from Secrets.
        val certificatePinner = CertificatePinner.Builder()
            .add(constant.getBaseHost(), secrets.getSslSha256April2023())
            .build()
        val okHttpClientBuilder = OkHttpClient.Builder()
            .certificatePinner(certificatePinner)
            .addInterceptor(object : Interceptor {
                @Throws(IOException::class)
                override fun intercept(chain: Interceptor.Chain): Response {
                    val request: okhttp3.Request = chain.request()
                        .newBuilder()
                        .addHeader(constant.getTtsDuniaAppHeaderKey(), constant.getTtsDuniaAppKeyValue())
                        .build()
                    val response = chain.proceed(request)
                    // The response is only logged, not altered, so callers still see the
                    // rate-limited status.
                    if (response.code() == constant.getRateLimitedHttpCode()) {
                        FirebaseCrashlytics.getInstance()
                            .recordException(TtsWeeklyNetworkErrorException(constant.getConstant429ErrorMessage() + request.url()))
                    }
                    return response
                }

            })

        if (applicationContext != null) {
            okHttpClientBuilder.cache(cache)
        }

        return okHttpClientBuilder.build()

    }


    @Throws(IOException::class)
    fun clearCache() {
        cache?.evictAll()
    }

    fun getBackendApi(): BackendApi {
        if (backendApi != null) {
            return backendApi!!
        }
        val retrofit =
            Retrofit
                .Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(constant.getBaseUrl())
                .client(getOkHttpClient())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
        backendApi = retrofit.create(BackendApi::class.java)
        return backendApi!!
    }

    fun setApplicationContext(context: Context) {
        applicationContext = context
        // 25 * 1024 * 1024 = 26,214,400 bytes in the app cache directory; calling this again after
        // the client exists replaces the field but not the cache the client already holds.
        cache =
            Cache(applicationContext!!.cacheDir, (25 * 1024 * 1024).toLong())
    }

}
