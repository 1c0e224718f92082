package com.welmelio.guudjob.android.models

/** Where the ranked user stands in the job ranking (1 is the best rated). */
class JobRankingConfiguration(val currentPosition: Int)
