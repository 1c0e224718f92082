/*
 * Holds a Facebook login's access token, the Facebook user id and the token's expiry date, each of
 * which may be null.
 */
package com.welmelio.guudjob.android.models

import java.util.Date

data class FacebookToken(val token: String?, val userId: String?, val expirationDate: Date?)
