package com.welmelio.guudjob.android.models

import com.welmelio.guudjob.android.restV1.entity.ProfileDetailConfigurationEntity

/** What a profile's page may show, as the server sends it with the profile. */
typealias ProfileDetailConfiguration = ProfileDetailConfigurationEntity
