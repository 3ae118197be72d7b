package id.lanlevo.tts.testing

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.SandboxManager
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import org.robolectric.internal.bytecode.Sandbox
import standin.BackendServer
import standin.SntpResponder
import java.lang.reflect.Method

/**
 * Robolectric as the app's host, doing two parts of a device's start that it leaves out by default:
 * each test runs in a fresh app process (a new sandbox, so no static state of an earlier test's app
 * remains), and the content providers that the manifest declares are installed before MyApp.onCreate
 * (FirebaseApp, the ad SDK, androidx.startup's ProcessLifecycleOwner and WorkManager). The stand-in
 * servers that the app talks to (package standin: the backend and the SNTP responder) run on this
 * machine outside the app's process, started once and shared by all tests.
 */
class HostTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    init {
        BackendServer.start()
        SntpResponder.start()
    }

    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).doNotAcquirePackage("standin.").build()

    override fun getSandbox(method: FrameworkMethod): AndroidSandbox {
        val manager = RobolectricTestRunner::class.java.getDeclaredField("sandboxManager").apply { isAccessible = true }.get(this)
        (SandboxManager::class.java.getDeclaredField("sandboxesByKey").apply { isAccessible = true }.get(manager) as MutableMap<*, *>).clear()
        return super.getSandbox(method)
    }

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
            .invoke(environment, true)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}
