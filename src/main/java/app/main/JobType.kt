package app.main

/**
 * The rating scale: NONE (nothing chosen) then the five values 1 to 5, in this order, so a value
 * is its ordinal (see JobTypeMapper).
 */
enum class JobType {
    NONE,
    BAD_JOB,
    POOR_JOB,
    GOOD_JOB,
    GREAT_JOB,
    SUPER_JOB;

    companion object {
        @JvmStatic
        fun fromValue(value: Int): JobType = values().getOrElse(value) { NONE }
    }
}
