/*
 * Callback delivering a user entity together with a UserDetailConfiguration when the request
 * succeeds.
 */
package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.models.UserDetailConfiguration
import com.welmelio.guudjob.android.restV1.entity.UserEntity

interface IUserDetailInterface : IRestInterface {
    fun onSuccess(user: UserEntity, configuration: UserDetailConfiguration)
}
