/*
 * Receives a profile and its detail configuration; only the profile is guaranteed non-null.
 */
package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.ProfileDetailConfigurationEntity
import com.welmelio.guudjob.android.restV1.entity.ProfileEntity

interface IProfileInterface : IRestInterface {
    fun onSuccess(profile: ProfileEntity, configuration: ProfileDetailConfigurationEntity?)
}
