package com.welmelio.guudjob.android.models

/**
 * A language the app can be shown in: value is the locale code, text its name.
 */
data class LocaleOption(val value: String, val text: String)
