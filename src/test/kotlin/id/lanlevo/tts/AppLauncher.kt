package id.lanlevo.tts

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import id.lanlevo.tts.testing.StandIns
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import id.lanlevo.tts.testing.HostTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import java.io.File

/**
 * The start (README): does the host's part and no more. It starts the stand-in servers, lets
 * Robolectric create MyApp from the manifest, starts the launcher activity through the manifest's
 * MAIN/LAUNCHER intent, prints what the screen shows and writes a picture of it.
 * Run by name only: mvn -B verify -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(HostTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AppLauncher {
    companion object {
        @BeforeClass @JvmStatic
        fun startServers() {
            // the app's log (what the Crashlytics and Analytics stand-ins record among it) goes to the console
            ShadowLog.stream = System.out
            StandIns.start()
        }

        @AfterClass @JvmStatic
        fun stopServers() = StandIns.stop()
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(launcher, intent).setup().get()
        StandIns.settle(3000)

        val root = activity.window.decorView
        println("== ${launcher.simpleName} shows:")
        StandIns.visibleTexts(root).forEach { println("  $it") }
        val picture = File(System.getProperty("project.root"), "build/app/target/home-screen.png").canonicalFile
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        picture.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== picture of the screen: $picture")
    }
}
