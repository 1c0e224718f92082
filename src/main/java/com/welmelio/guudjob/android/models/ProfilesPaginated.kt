package com.welmelio.guudjob.android.models

data class ProfilesPaginated(val profiles: List<Profile>, val pagination: Pagination)
