/*
 * Hands the home configuration entity, delivered directly as the Retrofit body, to
 * IHomeConfigurationInterface.onSuccess. A null body is reported through processUnexpectedError
 * and stops the call, and the entity's fields are not inspected here.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.entity.HomeConfigurationEntity
import com.welmelio.guudjob.android.restV1.interfaces.IHomeConfigurationInterface
import retrofit.Callback
import retrofit.client.Response

class HomeConfigurationCallback(callback: IHomeConfigurationInterface) : AbstractCallback(callback), Callback<HomeConfigurationEntity> {
    override fun success(homeConfigurationEntity: HomeConfigurationEntity?, response: Response?) {
        if (homeConfigurationEntity == null) {
            processUnexpectedError(Exception("missing response"))
            return
        }
        (restInterface as IHomeConfigurationInterface).onSuccess(homeConfigurationEntity)
    }
}
