/*
 * Receives the user's editable profile data.
 */
package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.EditUserInfoEntity

interface IEditUserInfoInterface : IRestInterface {
    fun onSuccess(info: EditUserInfoEntity)
}
