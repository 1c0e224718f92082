/*
 * Receives a profile's points, limits and description.
 */
package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.ProfileProgressEntity

interface IProfileProgressInterface : IRestInterface {
    fun onSuccess(progress: ProfileProgressEntity)
}
