package id.lanlevo.tts.background

import android.app.Application
import android.app.backup.BackupDataInputStream
import android.app.backup.BackupDataOutput
import android.content.ComponentName
import android.content.Context
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Binder
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.os.ParcelFileDescriptor
import androidx.work.WorkInfo
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpServer
import id.lanlevo.tts.testing.SigningCertificate
import id.lanlevo.tts.testing.StandIns
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import standin.BackendServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The parts of a device that the background jobs meet and Robolectric leaves out: a network, the
 * package's signing certificate, the Play Store's install-referrer service, the platform's native
 * file backup, and time passing for WorkManager's queue.
 */
object Host {
    val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * A device that is online (WorkManager's NetworkType.CONNECTED), with the package's signing certificate.
     */
    fun freshInstall() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        )
        val validated = ShadowNetworkCapabilities.newInstance()
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, validated)
        SigningCertificate.install()
    }

    /** The Play Store with its install-referrer service, which answers [details]; null: it refuses the binding. */
    fun playStore(details: Bundle?) {
        val store = ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = store.packageName
            @Suppress("DEPRECATION")
            versionCode = 83000000
            applicationInfo = ApplicationInfo().apply { packageName = store.packageName }
        })
        val bind = "com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"
        shadowOf(app.packageManager).addServiceIfNotPresent(store)
        shadowOf(app.packageManager).addIntentFilterForService(store, IntentFilter(bind))
        if (details == null) {
            shadowOf(app).declareActionUnbindable(bind)
        } else {
            shadowOf(app).setComponentNameAndServiceForBindService(store, ReferrerService(details))
        }
    }

    /** The service's one call: the referrer details of this install, as a Bundle. */
    private class ReferrerService(private val details: Bundle) : Binder() {
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            data.enforceInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService")
            reply!!.writeNoException()
            reply.writeInt(1)
            details.writeToParcel(reply, 0)
            return true
        }
    }

    /** Lets [seconds] pass (a queued work's delay or backoff), then waits until WorkManager has run the work once. */
    fun runWork(seconds: Long, work: () -> WorkInfo?): WorkInfo {
        StandIns.settle(300)
        val attempts = work()!!.runAttemptCount
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        val end = System.currentTimeMillis() + 20000
        while (true) {
            StandIns.settle(100)
            val info = work()!!
            if (info.state.isFinished || info.state == WorkInfo.State.ENQUEUED && info.runAttemptCount > attempts) return info
            check(System.currentTimeMillis() < end) { "not run: $info" }
        }
    }

    /** The backend in the stand-in's place on its port: answers [statuses] in turn and keeps the bodies it was sent. */
    class Backend(vararg statuses: Int) : AutoCloseable {
        val bodies = CopyOnWriteArrayList<JsonObject>()
        private val left = ArrayDeque(statuses.toList())
        private val server: HttpServer

        init {
            BackendServer.stop()
            server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), BackendServer.PORT), 0)
            server.createContext("/") { exchange ->
                bodies += Gson().fromJson(exchange.requestBody.reader().readText(), JsonObject::class.java)
                val body = "{}".toByteArray()
                exchange.sendResponseHeaders(left.removeFirst(), body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            server.start()
        }

        override fun close() {
            server.stop(0)
            BackendServer.start()
        }
    }
}

/**
 * The platform's native part of file backup (libandroid_runtime), which Robolectric leaves as
 * no-ops: each file that exists goes whole into one entity under its key, and a restored entity is
 * written back whole.
 */
@Implements(className = "android.app.backup.FileBackupHelperBase", isInAndroidSdk = false)
class ShadowFileBackupHelperBase {
    companion object {
        @JvmStatic @Implementation
        fun performBackup_checked(
            oldState: ParcelFileDescriptor?, data: BackupDataOutput, newState: ParcelFileDescriptor,
            files: Array<String>, keys: Array<String>,
        ) {
            files.zip(keys).filter { File(it.first).exists() }.forEach { (file, key) ->
                val bytes = File(file).readBytes()
                data.writeEntityHeader(key, bytes.size)
                data.writeEntityData(bytes, bytes.size)
            }
        }
    }

    @Implementation
    fun writeFile(file: File, data: BackupDataInputStream): Boolean {
        val bytes = ByteArray(data.size())
        var read = 0
        while (read < bytes.size) read += data.read(bytes, read, bytes.size - read)
        file.writeBytes(bytes)
        return true
    }
}
