/*
 * Builds short-lived tokens by joining app and user fields with a separator, hashing the text, and
 * Base64-encoding the lowercase hex digest. generateContentKey mixes user, level, a key slice, a
 * five-minute TrueTime bucket, the package name and a phone number. generateValidity mixes the
 * signing-certificate fingerprint, the key slice, a three-minute bucket from the caller's clock,
 * the package name and the user. The fingerprint is read from the package's first signature,
 * digested, formatted as colon-separated uppercase hex and cached in a shared field, so later
 * calls skip the package lookup.
 */
package id.lanlevo.tts.global.backend

import util.StringFormatter
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.util.Base64
import com.instacart.library.truetime.TrueTime
import id.lanlevo.tts.io.model.Secrets
import java.io.ByteArrayInputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateEncodingException
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Locale

object ValidityGenerator {

    /**
     * Shared settings that encode and getFingerprint read the hash and certificate algorithms
     * from; both generate methods create their own local instance for the key, separator and
     * bounds.
     */
    var secrets : Secrets =  Secrets()


    /**
     * Cache filled by getSignatureFingerprint; once set, even to an empty string from a failed
     * parse, it is returned without reading the package again.
     */
    var fingerprint : String? = null

    /**
     * Encode the given text
     * @param clearText the clear text
     * @return the encoding text
     */
    private fun encode(clearText: String): String {
        // The digest is turned into hex text, and that ASCII text, not the raw digest, is
        // Base64-encoded without line wrapping, so the output encodes a string twice the digest
        // length.
        val messageDigest = MessageDigest.getInstance(secrets.hashAlgo)
        messageDigest.update(clearText.toByteArray())
        val hexByteArray: ByteArray = messageDigest.digest()

        val hexString = StringBuilder()
        for (hexByte in hexByteArray) {
            // Masking with 0xFF turns a negative byte such as -1 into 255, giving "ff" instead of
            // a sign-extended value; a single digit gets a leading zero, so 10 becomes "0a".
            val hex = Integer.toHexString(0xFF and hexByte.toInt())
            if (hex.length == 1) {
                hexString.append("0")
            }
            hexString.append(hex.lowercase(Locale.ROOT))
        }
        val base64EncodedBlob = Base64.encode(hexString.toString().toByteArray(), Base64.NO_WRAP)

        return String(base64EncodedBlob)
    }

    /**
     * Get the package info of the given context
     * @param context the context
     * @return the package info
     */
    private fun getPackageInfo(context: Context): PackageInfo? {
        var packageInfo: PackageInfo? = null
        try {
            // GET_SIGNATURES asks the package manager to fill the signatures array; a missing
            // package is swallowed and leaves the result null.
            packageInfo =
                context.packageManager.getPackageInfo(
                    context.packageName,
                    PackageManager.GET_SIGNATURES
                )
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return packageInfo
    }

    /**
     * Get the signature of the given context
     * @param context the context
     * @return the signature
     */
    private fun getSignature(context: Context): android.content.pm.Signature? {

        val packageInfo = getPackageInfo(context)

        // Only the first signature is used; a null package info or signatures array yields null.
        return packageInfo?.signatures?.get(0)
    }


    /**
     * Get the signature fingerprint of the given context
     * @param context the context
     * @return the signature fingerprint
     *
     */
    private fun getSignatureFingerprint(context: Context): String {
        if (fingerprint == null){
            // A null signature throws here, because the not-null assertion has no fallback.
            val signature = getSignature(context)!!
            fingerprint = getFingerprint(signature)
        }
        return fingerprint!!
    }

    /**
     * Generates the encoded content key for the given user, level and phone number
     *
     * @return the content key
     */
    fun generateContentKey(context: Context,userId : String,levelId : String, phoneNumber:String) : String{
        val secrets = Secrets()
        // The password is cut from validitySubstringStart onward, then its first
        // validitySubstringEnd characters are kept, so the end value acts as a length measured
        // from the start.
        val key: String = secrets.validityCheckPassword.substring(secrets.validitySubstringStart).substring(0, secrets.validitySubstringEnd)
        // Dividing epoch milliseconds by 300000 gives a five-minute bucket, so two calls 4 minutes
        // 59 seconds apart within one bucket produce the same key.
        val time: Long = TrueTime.now().time / 300000
        val packageName = context.packageName
        val clearText = StringFormatter.toBuilder(userId)
            .append(secrets.validitySeparator).append(levelId)
            .append(secrets.validitySeparator).append(key)
            .append(secrets.validitySeparator).append(time)
            .append(secrets.validitySeparator).append(packageName)
            .append(secrets.validitySeparator).append(phoneNumber)
            .append(secrets.validitySeparator).append("undefined").toString()

        return encode(clearText).trim(*charArrayOf())
    }




    /**
     * Generates the encoded validity string for the given user and time
     *
     * @return the validity string
     */
    fun generateValidity(context: Context,userId: String,currentTimeMilis:Long): String {
        val secrets = Secrets()
        val key: String = secrets.validityCheckPassword.substring(secrets.validitySubstringStart).substring(0, secrets.validitySubstringEnd)
        // 180000 ms is three minutes; for example, 360000 and 539999 both map to bucket 2.
        val time: Long = currentTimeMilis / 180000
        val packageFingerprint : String = getSignatureFingerprint(context)

        val packageName = context.packageName

        val clearText = StringFormatter.toBuilder(packageFingerprint).append(secrets.validitySeparator).append(key).append(secrets.validitySeparator).append(time).append(secrets.validitySeparator).append(packageName).append(secrets.validitySeparator).append(userId).toString()

        return encode(clearText).trim(*charArrayOf())
    }

    private fun getFingerprint(signature: android.content.pm.Signature): String {
        val bis = ByteArrayInputStream(signature.toByteArray())
        val certificateFactory = try {
            CertificateFactory.getInstance(secrets.certAlgo)
        } catch (e: CertificateException) {
            e.printStackTrace()
            null
        }
        var certificate: X509Certificate? = null
        if (certificateFactory != null) {
            try {
                certificate = certificateFactory.generateCertificate(bis) as X509Certificate
            } catch (e: CertificateException) {
                e.printStackTrace()
            }
        }
        return try {
            val md = MessageDigest.getInstance(secrets.hashAlgo)
            // Without a certificate, the array is empty instead of a digest, so the loop adds
            // nothing and the result is an empty string.
            val publicKey: ByteArray = certificate?.let { md.digest(it.encoded) } ?: ByteArray(0)
            // toHexString
            val hexString = StringBuilder()
            for (aPublicKey in publicKey) {
                val hex = Integer.toHexString(0xFF and aPublicKey.toInt())
                if (hex.length == 1) hexString.append("0")
                // Each byte becomes two uppercase digits followed by a colon; the trailing colon
                // is then dropped, so bytes 10 and 255 give "0A:FF".
                hexString.append(hex.uppercase()).append(":")
            }
            hexString.removeSuffix(":").toString()
        } catch (e1: NoSuchAlgorithmException) {
            e1.printStackTrace()
            ""
        } catch (e: CertificateEncodingException) {
            e.printStackTrace()
            ""
        }
    }
}
