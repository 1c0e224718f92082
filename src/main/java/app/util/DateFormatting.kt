/*
 * Extension form of DateUtils.formatDateLocalized, formatting this date for a locale.
 */
package app.util

import java.util.Date
import java.util.Locale

fun Date.formatDateLocalized(locale: Locale): String = DateUtils.formatDateLocalized(this, locale)
