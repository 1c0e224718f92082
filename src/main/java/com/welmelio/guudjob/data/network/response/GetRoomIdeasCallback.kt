/*
 * Receives the room on success, which may be null, or onError with no details.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.models.Room

interface GetRoomIdeasCallback {
    fun onSuccess(room: Room?)

    fun onError()
}
