package com.welmelio.guudjob.android.models

/**
 * A profile's rating average against the limits of the tiers, and the name of the tier reached.
 */
class UserProgress(val points: Double, val limits: List<Double>, val description: String)
