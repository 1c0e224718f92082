/*
 * Feeds SuccessCallback.failure a Retrofit 1 HTTP error built from a status and a JSON body. A
 * java.lang.reflect.Proxy stands in as the ISuccessInterface listener and records each method it
 * receives as its name plus any arguments. Each assertion therefore states which handler ran and,
 * through the list's length, that exactly one did.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.google.gson.Gson
import com.welmelio.guudjob.android.restV1.interfaces.ISuccessInterface
import com.welmelio.guudjob.android.restV1.responses.EmptyResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit.RetrofitError
import retrofit.client.Response
import retrofit.converter.GsonConverter
import retrofit.mime.TypedByteArray
import java.lang.reflect.Proxy

/** A failed call's guudjob_errors body picks the listener's handler by its first code. */
@RunWith(RobolectricTestRunner::class)
class AbstractCallbackTest {

    private fun handlerFor(status: Int, body: String): List<String> {
        val calls = mutableListOf<String>()
        // Every listener method lands here. A call with arguments is recorded as name(a,b,...),
        // and one without arguments as the bare name.
        val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ISuccessInterface::class.java)) { _, method, args ->
            calls += method.name + (args?.joinToString(",", "(", ")") ?: "")
            // Returns null for every method, which suits handlers that return nothing.
            null
        } as ISuccessInterface
        val url = "http://127.0.0.1/api/v1/ideas"
        val response = Response(url, status, "error", emptyList(), TypedByteArray("application/json", body.toByteArray()))
        // httpError with a GsonConverter lets the callback parse the body; EmptyResponse is only
        // the success type attached to the error.
        SuccessCallback(listener).failure(RetrofitError.httpError(url, response, GsonConverter(Gson()), EmptyResponse::class.java))
        return calls
    }

    @Test
    fun eachErrorCodeReachesItsHandler() {
        assertEquals(listOf("onAccessThroughMapalError"), handlerFor(422, """{"guudjob_errors":[1]}"""))
        // With [4, 28] only the first code counts: banned is chosen, while 28 on its own gives
        // blocked below.
        assertEquals(listOf("onUserBanned"), handlerFor(422, """{"guudjob_errors":[4, 28]}"""))
        assertEquals(listOf("onUserNoLongerExists"), handlerFor(422, """{"guudjob_errors":[22]}"""))
        assertEquals(listOf("onUserBlocked"), handlerFor(422, """{"guudjob_errors":[28]}"""))
        // Code 2 passes user_info's fields to the handler in the order user_id, email,
        // access_token, refresh_token.
        assertEquals(listOf("onNeedToConfirmMail(7,a@b.c,access,refresh)"), handlerFor(422,
                """{"guudjob_errors":[2],"user_info":{"user_id":"7","email":"a@b.c","access_token":"access","refresh_token":"refresh"}}"""))
    }

    @Test
    fun withoutACodeTheStatusDecides() {
        // An empty code list falls back to the status, and 401 means authentication failure.
        assertEquals(listOf("onAuthenticationFailure"), handlerFor(401, """{"guudjob_errors":[]}"""))
        // A body without guudjob_errors also falls back to the status, here 403 forbidden.
        assertEquals(listOf("onForbiddenFailure"), handlerFor(403, "{}"))
        // Unknown code 99 with status 500 reaches onUnknownFailure. Only the method name is
        // compared, because any arguments are cut off before the comparison.
        assertEquals("onUnknownFailure", handlerFor(500, """{"guudjob_errors":[99]}""").single().substringBefore("("))
    }
}
