/*
 * Callback delivering a show-user-kind flag and a nullable profile id.
 */
package com.welmelio.guudjob.android.restV1.interfaces

interface IUserKindInterface : IRestInterface {
    fun onSuccess(showUserKind: Boolean, profileId: String?)
}
