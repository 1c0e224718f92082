package com.welmelio.guudjob.android.models

/**
 * The ranking of the profiles that share a user's job, best rated first, and where the user stands.
 */
class JobRanking(val items: List<RatedRankingItem>, val configuration: JobRankingConfiguration)
