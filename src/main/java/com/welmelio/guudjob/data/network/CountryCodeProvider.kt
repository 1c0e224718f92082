/*
 * Supplies the country code of the default Locale as a no-argument function.
 */
package com.welmelio.guudjob.data.network

import java.util.Locale

internal object CountryCodeProvider : () -> String {
    /**
     * The locale is read on every call, so a changed default is picked up.
     */
    override fun invoke(): String = Locale.getDefault().country
}
