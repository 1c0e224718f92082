package security

import android.content.Context
import android.os.Build
import java.io.File

/**
 * Tells whether the device is rooted: a build signed with test keys, an installed superuser app or
 * an su binary on the usual paths.
 */
class RootDetector(private val context: Context) {

    fun isRooted(): Boolean =
        Build.TAGS?.contains("test-keys") == true || hasSuperuserApp() || SU_PATHS.any { File(it).exists() }

    private fun hasSuperuserApp(): Boolean = SUPERUSER_PACKAGES.any {
        try {
            context.packageManager.getPackageInfo(it, 0)
            true
        } catch (e: Exception) {
            false
        }
    }

    companion object {
        private val SU_PATHS = listOf(
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su", "/system/bin/.ext/.su",
            "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su", "/su/bin/su"
        )
        private val SUPERUSER_PACKAGES = listOf("eu.chainfire.supersu", "com.noshufou.android.su", "com.topjohnwu.magisk")
    }
}
