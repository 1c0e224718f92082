package com.welmelio.guudjob.android.models

/** A profile at its place (from 1) in a job ranking. */
data class RatedRankingItem(val position: Int, val profile: Profile)
