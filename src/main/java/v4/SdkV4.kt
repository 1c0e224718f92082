package v4

import android.content.Context
import com.qualerex.sdk.chat.startup.ThreeTenInitializer

/**
 * Start-up of the chat SDK (v4): runs its initializers, which App Startup would otherwise run from
 * the manifest.
 */
object SdkV4 {

    @JvmStatic
    fun init(context: Context) {
        ThreeTenInitializer().create(context)
    }
}
