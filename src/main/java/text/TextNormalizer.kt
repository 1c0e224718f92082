package text

import java.text.Normalizer

/**
 * Names arrive in either Unicode form (an accent as its own mark or joined to the letter); this
 * gives them the composed form, so they compare and sort alike.
 */
object TextNormalizer {
    @JvmStatic
    fun normalize(text: String): String = Normalizer.normalize(text, Normalizer.Form.NFC)
}
