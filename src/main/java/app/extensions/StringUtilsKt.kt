/*
 * String helpers for HTML tags, accent-insensitive matching, filename cleanup, trimmed comparison,
 * and null-safe emptiness and number parsing.
 */
package app.extensions

import android.text.Spanned
import android.text.TextUtils
import androidx.core.text.HtmlCompat
import org.apache.commons.lang3.StringUtils

// String Utils
fun String.replaceSpacesWithUnderscores() = this.replace(' ', '_')

fun String.bold() = "<b>$this</b>"

/**
 * Both sides lose their accents before a case-insensitive substring search, so "Café" contains
 * "cafe".
 */
fun String.containsIgnoreCase(text: String) =
    this.stripAccents2().contains(text.stripAccents2(), true)

fun String?.sanitizeFileName() = this?.replace("[\\\\/:*?%\"<>|]".toRegex(), "")

fun String.equalsTrimmed(other: String, ignoreCase: Boolean): Boolean =
    this.trim().equals(other.trim(), ignoreCase)

fun String.fromHtml(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)

/**
 * Null, empty and the literal text "null" in any case all count as empty.
 */
fun String?.isEmptyOrNull(): Boolean = TextUtils.isEmpty(this) || equals("null", true)
fun String?.isNotEmptyOrNull(): Boolean = !isEmptyOrNull()

fun String.italic() = "<i>$this</i>"

fun String.colorize(color: Int): String {
    // Drops the first two hex digits (alpha) of the color
    val colorString = Integer.toHexString(color).substring(2)
    return "<font color=#${colorString}>$this</font>"
}

fun String.stripAccents2(): String = StringUtils.stripAccents(this)

/**
 * Null or unparsable text gives 0f, for example "abc" or "1,5".
 */
fun String?.toFloatOrZero(): Float = this?.toFloatOrNull() ?: 0f
