package id.lanlevo.tts

import android.graphics.Bitmap
import android.graphics.Canvas
import id.lanlevo.tts.testing.StandIns
import org.junit.Test
import org.junit.runner.RunWith
import id.lanlevo.tts.testing.HostTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start (README): does the host's part and no more. Its runner starts the stand-in servers and
 * lets Robolectric create MyApp from the manifest; it starts the launcher activity through the
 * manifest's MAIN/LAUNCHER intent, prints what the screen shows and writes a picture of it.
 * Run by name only (with the app's log on the console):
 *   mvn -B verify -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false -Drobolectric.logging=stdout
 */
@RunWith(HostTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AppLauncher {
    @Test
    fun start() {
        val activity = StandIns.launch()
        StandIns.settle(3000)

        val root = activity.window.decorView
        println("== ${activity.javaClass.simpleName} shows:")
        StandIns.visibleTexts(root).forEach { println("  $it") }
        val picture = File(System.getProperty("project.root"), "build/app/target/home-screen.png").canonicalFile
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        picture.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== picture of the screen: $picture")
    }
}
