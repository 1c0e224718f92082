/*
 * Receives the splash image id that SplashImageCallback checked for null.
 */
package com.welmelio.guudjob.android.restV1.interfaces

interface IGetSplashImageInterface : IRestInterface {
    fun onSuccess(imageId: Int)
}
