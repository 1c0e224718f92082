/*
 * Passes a group acknowledgement configuration entity, received directly as the Retrofit body, on
 * to IGroupAckConfigurationInterface.onSuccess.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.entity.GroupAcknowledgementConfigurationEntity
import com.welmelio.guudjob.android.restV1.interfaces.IGroupAckConfigurationInterface
import retrofit.Callback
import retrofit.client.Response

class GetGroupAckConfigurationCallback(callback: IGroupAckConfigurationInterface) :
        AbstractCallback(callback),
        Callback<GroupAcknowledgementConfigurationEntity> {

    override fun success(entity: GroupAcknowledgementConfigurationEntity?, response: Response?) {
        // A null body is the only case rejected; the entity's own fields are not checked here and
        // reach onSuccess as they are.
        if (entity == null) {
            processUnexpectedError(Exception("missing configuration for group acknowledgement"))
            return
        }

        (restInterface as IGroupAckConfigurationInterface).onSuccess(entity)
    }
}
