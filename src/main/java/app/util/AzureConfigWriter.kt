package app.util

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import com.welmelio.guudjob.BuildConfig
import com.welmelio.guudjob.Guudjob
import com.welmelio.guudjob.R
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.io.StringWriter
import java.net.URLEncoder
import java.security.MessageDigest
import org.json.JSONException
import org.json.JSONObject

/**
 * Generates the Azure SSO configuration file at runtime.
 *
 * The raw resource matching the application identifier is read, augmented with the
 * runtime-specific `redirect_uri` field (the only value that cannot be known in advance because it
 * embeds the application's signing certificate hash), and written to a file in the app's internal
 * files directory. The file is returned to the caller.
 */
class AzureConfigWriter(private val context: Context) {

    companion object {

        /**
         * Returns true if Single Sign-On configuration is enabled for the current application.
         */
        val isSsoEnabled: Boolean
            get() = Guudjob.isIndra() || Guudjob.isCepsa()

        /**
         * Only the "release" build type counts as production. Every other build type disables
         * release SSO.
         */
        private val isProduction: Boolean
            get() = BuildConfig.BUILD_TYPE == "release"

        val isReleaseSsoEnabled: Boolean
            get() = isProduction && isSsoEnabled

        /**
         * returns the name of the authority of the APP
         */
        val authorityName: String
            get() = when (Guudjob.getAppId()) {
                "com.guudjob.indra" -> "indra"
                "com.guudjob.cepsa" -> {
                    "cepsa"
                }
                else -> {
                    // Throws for any app without SSO configured, so check isSsoEnabled before
                    // reading this.
                    throw RuntimeException("This app identifier is not configured for Azure SSO")
                }
            }

        /**
         * Builds the config file and returns a reference to it.
         */
        fun configFileFor(context: Context): File {
            // Every call rebuilds and overwrites the same file, so its redirect URI always matches
            // the running signature.
            return AzureConfigWriter(context).prepareConfigFile()
        }
    }

    /**
     * Builds the config file and returns a reference to it.
     */
    private fun prepareConfigFile(): File {
        // Keep these branches in step with isSsoEnabled and authorityName. An app enabled there
        // but missing here throws at runtime.
        val resourceId = when (Guudjob.getAppId()) {
            "com.guudjob.indra" -> {
                R.raw.azure_auth_config_indra
            }
            "com.guudjob.cepsa" -> {
                R.raw.azure_auth_config_cepsa_produccion
            }
            else -> {
                throw RuntimeException("This app identifier is not configured for Azure SSO")
            }
        }

        val configContent = readRawResource(resourceId)
        return writeConfigFile(configContent)
    }

    /**
     * Reads the contents of a raw resource and returns it as a string.
     */
    private fun readRawResource(id: Int): String {
        context.resources.openRawResource(id).use { inputStream ->
            val writer = StringWriter()
            val buffer = CharArray(1024)
            val reader = BufferedReader(InputStreamReader(inputStream, "UTF-8"))
            var n: Int
            while (reader.read(buffer).also { n = it } != -1) {
                writer.write(buffer, 0, n)
            }
            return writer.toString()
        }
    }

    /**
     * Computes the Base64-encoded SHA-1 hash of the app signing certificate.
     * It is used in the redirect URI: msauth://<app id>/<URL-encoded hash>
     */
    val signatureHash: String
        get() {
            val packageInfo = context.packageManager.getPackageInfo(
                context.packageName, PackageManager.GET_SIGNATURES
            )
            val signatures = packageInfo.signatures
            // Only the first signing certificate is hashed. An app with no signatures throws
            // instead of producing a URI.
            if (signatures.size > 0) {
                val signature = signatures[0]
                // "SHA" means SHA-1, a 20-byte digest that Base64 turns into 28 characters. trim
                // removes the newline added by Base64.DEFAULT.
                val md = MessageDigest.getInstance("SHA")
                md.update(signature.toByteArray())
                return String(Base64.encode(md.digest(), Base64.DEFAULT), Charsets.UTF_8).trim()
            } else {
                throw RuntimeException("Couldn't find hash key for app")
            }
        }

    /**
     * Builds and returns the redirect URI for this app.
     */
    private fun buildRedirectUri(): String {
        val appId = Guudjob.getAppId()
        // Base64 may contain "+", "/" and "=", which would corrupt the URI path. For example, "/"
        // becomes "%2F".
        val signatureHash = URLEncoder.encode(this.signatureHash, "utf-8")
        return "msauth://$appId/$signatureHash"
    }

    /**
     * Adds the redirect URI to the given config JSON, writes it to a file inside the app's
     * internal files directory and returns a reference to that file.
     *
     * @param configJson The JSON string to write.
     * @return File pointing to the created config file.
     */
    private fun writeConfigFile(configJson: String): File {
        val tempFile = File(context.filesDir, "azure_config.json")
        // The stream opens before parsing. Invalid JSON therefore leaves an empty file behind
        // while the exception propagates.
        val fos = FileOutputStream(tempFile)
        try {
            val jsonObject = JSONObject(configJson)
            // Write new field for the redirect URI, this can't be hardcoded because it includes the build signature
            jsonObject.put("redirect_uri", buildRedirectUri())
            fos.write(jsonObject.toString().toByteArray())
        } catch (e: JSONException) {
            throw e
        } finally {
            fos.close()
        }
        return tempFile
    }
}
