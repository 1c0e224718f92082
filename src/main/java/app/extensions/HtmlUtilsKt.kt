package app.extensions

import android.text.Spanned
import androidx.core.text.HtmlCompat

// Html Utils: null reads as empty text
fun String?.fromHtml2(): Spanned = HtmlCompat.fromHtml(this.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY)

@JvmName("fromHtml2Of")
fun fromHtml2(text: String?): Spanned = text.fromHtml2()
