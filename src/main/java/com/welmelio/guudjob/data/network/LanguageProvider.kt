/*
 * Reads the default Locale's language code, such as "en", on every call.
 */
package com.welmelio.guudjob.data.network

import java.util.Locale

internal object LanguageProvider : () -> String {
    override fun invoke(): String {
        return Locale.getDefault().language
    }
}
