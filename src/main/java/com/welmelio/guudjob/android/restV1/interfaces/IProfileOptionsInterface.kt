/*
 * Receives the profiles to choose from.
 */
package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.models.ProfileOption

interface IProfileOptionsInterface : IRestInterface {
    fun onSuccess(profiles: List<ProfileOption>)
}
