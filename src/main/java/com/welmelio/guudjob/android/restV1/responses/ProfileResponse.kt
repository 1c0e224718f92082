package com.welmelio.guudjob.android.restV1.responses

import com.welmelio.guudjob.android.restV1.entity.ProfileDetailConfigurationEntity
import com.welmelio.guudjob.android.restV1.entity.ProfileEntity

/** A profile (by id or slug) with what its page may show. */
class ProfileResponse(val profile: ProfileEntity?, val profileConfiguration: ProfileDetailConfigurationEntity?)
