package id.lanlevo.tts.testing

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method

/**
 * Robolectric as the app's host, with the one part of a device's start that it leaves out by
 * default: the content providers that the manifest declares are installed before MyApp.onCreate
 * (FirebaseApp, the ad SDK, androidx.startup's ProcessLifecycleOwner and WorkManager).
 */
class HostTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
            .invoke(environment, true)
        // each test's app starts in a new process: the startup runner and WorkManager of the previous test's app
        // are gone, so the manifest's startup provider runs its initializers for this one
        val loader = sandbox.robolectricClassLoader
        for ((className, field) in listOf("androidx.startup.AppInitializer" to "sInstance",
                "androidx.work.impl.WorkManagerImpl" to "sDelegatedInstance", "androidx.work.impl.WorkManagerImpl" to "sDefaultInstance")) {
            loader.loadClass(className).getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}
