package app.util

import com.welmelio.guudjob.R

/**
 * The icon of a rating value on the 1 to 5 scale, rounded to the nearest step.
 */
val Number.ratingIcon: Int
    get() = when (Math.round(toDouble()).toInt()) {
        in Int.MIN_VALUE..1 -> R.drawable.ic_rating_1
        2 -> R.drawable.ic_rating_2
        3 -> R.drawable.ic_rating_3
        4 -> R.drawable.ic_rating_4
        else -> R.drawable.ic_rating_5
    }
