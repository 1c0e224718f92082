/*
 * Receives the awards a group acknowledgement may be given for.
 */
package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.GroupAcknowledgementConfigurationEntity

interface IGroupAckConfigurationInterface : IRestInterface {
    fun onSuccess(configuration: GroupAcknowledgementConfigurationEntity)
}
