package id.lanlevo.tts.testing

import android.content.pm.Signature
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Base64

/**
 * The host's part that Robolectric leaves out of the app's package info: a device installs every app
 * with the certificate it was signed with (PackageManager.GET_SIGNATURES). Here that is a self-signed
 * test certificate (src/test/resources/signing/app-signing-cert.pem). Call once the app exists.
 */
object SigningCertificate {
    fun install() {
        val app = RuntimeEnvironment.getApplication()
        val pem = javaClass.getResource("/signing/app-signing-cert.pem")!!.readText()
        val der = Base64.getMimeDecoder().decode(pem.lines().filterNot { it.startsWith("-----") }.joinToString(""))
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures = arrayOf(Signature(der))
    }
}
