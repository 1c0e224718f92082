/*
 * Receives two alert counts: unseen and undone.
 */
package com.welmelio.guudjob.android.restV1.interfaces

interface IGetAlertCountsUnseenInterface : IRestInterface {
    fun onSuccess(unseenCount: Int, undoneCount: Int)
}
