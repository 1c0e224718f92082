package app.extensions

/**
 * Default locale, so the separator may be a comma: 3.14159.formatDecimal(2) gives "3.14" or "3,14".
 */
fun Double.formatDecimal(decimalPlaces: Int): String = String.format("%.${decimalPlaces}f", this)
