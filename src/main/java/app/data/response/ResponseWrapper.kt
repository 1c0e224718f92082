/*
 * Flat carrier for one HTTP outcome: success flag, status, raw body and raw error text, plus
 * fields lifted from the parsed error body, each null when absent.
 */
package app.data.response

import com.welmelio.guudjob.data.network.response.ErrorNetworkResponse

data class ResponseWrapper(
    val successful : Boolean,
    val status : Int,
    val guudjobError : Int?,
    val body : Any?,
    val email : String?,
    val errorDescription : String?,
    val premiumRegistrationInfo : ErrorNetworkResponse.RegistrationInfo?,
    val link : String?,
    val message : String?,
    val externalLink : String?,
    val buttonName : String?
)
