package id.lanlevo.tts.home

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleInitializer
import androidx.lifecycle.ProcessLifecycleOwner
import com.applovin.mediation.ads.MaxRewardedAd
import id.lanlevo.tts.MyApp
import id.lanlevo.tts.global.AppOpenAdsManager
import id.lanlevo.tts.global.GlobalController

/**
 * The state a new process starts with, for tests that run one after another in one JVM (Robolectric creates a new
 * application for each test but keeps every static): no cached controllers or coins in memory, the ads not set up,
 * no ad objects, no activities, and a process lifecycle that follows this test's application only.
 */
object FreshProcess {
    fun reset() {
        listOf("currencyController", "saveGameController", "settingsController", "adsController", "goldAmount").forEach {
            GlobalController::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
        }
        GlobalController.adsInitialized = false
        GlobalController.appOpenAdsInitialized = false
        (MaxRewardedAd::class.java.getDeclaredField("INSTANCES").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // no activity of an earlier test is told of a night-mode change
        (AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }.get(null) as MutableSet<*>).clear()

        // no activity of an earlier test counts as started; no earlier application's app-open manager listens
        val process = ProcessLifecycleOwner.get()
        mapOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true).forEach { (name, value) ->
            ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(process, value)
        }
        val registry = process.lifecycle as LifecycleRegistry
        registry.currentState = Lifecycle.State.CREATED
        @Suppress("UNCHECKED_CAST")
        val observers = LifecycleRegistry::class.java.getDeclaredField("observerMap").apply { isAccessible = true }
            .get(registry) as Iterable<Map.Entry<LifecycleObserver, *>>
        observers.map { it.key }.filter { it is AppOpenAdsManager && it !== MyApp.appOpenManager }.forEach(registry::removeObserver)
    }

    /**
     * androidx.startup runs its initializers once per JVM, so only the first test's application is followed by the
     * process lifecycle: this attaches it to [app], as the manifest's provider does when a process starts.
     */
    fun trackForegroundOf(app: Application) {
        ProcessLifecycleInitializer().create(app)
    }
}
