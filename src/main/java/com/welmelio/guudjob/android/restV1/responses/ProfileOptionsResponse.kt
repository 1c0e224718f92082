package com.welmelio.guudjob.android.restV1.responses

import com.welmelio.guudjob.android.models.ProfileOption

/** A user's profiles to choose from. */
class ProfileOptionsResponse(val profiles: List<ProfileOption>?)
