/*
 * Receives the home configuration as a non-null HomeConfigurationEntity.
 */
package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.HomeConfigurationEntity

interface IHomeConfigurationInterface : IRestInterface {
    fun onSuccess(configuration: HomeConfigurationEntity)
}
