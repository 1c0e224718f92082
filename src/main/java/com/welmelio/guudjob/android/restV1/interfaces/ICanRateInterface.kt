/*
 * Answers whether rating is allowed; a refusal carries an error code.
 */
package com.welmelio.guudjob.android.restV1.interfaces

interface ICanRateInterface : IRestInterface {
    fun onCanRate()
    fun onCannotRate(guudjobError: Int)
}
