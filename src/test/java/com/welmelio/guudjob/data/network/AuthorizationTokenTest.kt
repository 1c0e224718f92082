/*
 * Runs the JDK's com.sun.net.httpserver on a free loopback port and sends requests through an
 * OkHttpClient holding only AuthorizationTokenInterceptor, so the test sees exactly the
 * Authorization headers the interceptor sets. Each handler logs the header it received into a
 * shared list before replying, and a reply can depend on that header. Preferences are cleared
 * before each test, so a token exists only if the test saves one through TokenStore.
 */
package com.welmelio.guudjob.data.network

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import api.ErrorResource
import app.data.response.ResponseCallback
import app.data.response.ResponseMapper
import app.mapper.LoginMapper
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.sun.net.httpserver.HttpServer
import com.welmelio.guudjob.data.network.response.LoginNetworkResponse
import com.welmelio.guudjob.data.repository.AccountAlreadyUsedByEmailException
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import preferences.AppPreferences
import retrofit2.Call
import retrofit2.Response
import session.TokenStore
import java.lang.reflect.Proxy
import java.net.InetSocketAddress

/** The session token against a loopback backend: stored at login, sent as Bearer, cleared when expired. */
@RunWith(RobolectricTestRunner::class)
class AuthorizationTokenTest {

    /**
     * Created for each test in startBackend and stopped after it.
     */
    private lateinit var server: HttpServer
    /**
     * Holds every request's Authorization header in arrival order, or null when the header is
     * absent. All handlers share this list.
     */
    private val authorizations = mutableListOf<String?>()
    private val client = OkHttpClient.Builder().addInterceptor(AuthorizationTokenInterceptor()).build()

    @Before
    fun startBackend() {
        // Clearing preferences first keeps a token saved by one test from reaching the next.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).clear()
        // Port 0 lets the system pick a free port; call reads the port back from server.address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        answer("/api/v3/login_with_email", 200) {
            """{"id":"7","authentication_token":"user-1","access_token":"app-1","refresh_token":"r-1","rgpd_accepted_at":"2026-01-01"}"""
        }
        // The backend takes only user-1; any other token has expired.
        answer("/api/v1/rates", { if (it == "Bearer user-1") 200 else 401 }) {
            // The body follows the same header check as the status, so 200 comes with an empty
            // rates list and 401 with USER_TOKEN_EXPIRED.
            if (it == "Bearer user-1") """{"rates":[]}""" else """{"errors":"USER_TOKEN_EXPIRED"}"""
        }
        // The error code is taken from NetworkErrorChecker itself, so the body carries the code
        // the app maps to an account already used by email.
        answer("/api/v2/users/create_with_email", 422) { """{"guudjob_errors":[${NetworkErrorChecker.ACCOUNT_USED_BY_EMAIL}]}""" }
        // All contexts are registered before the server starts.
        server.start()
    }

    @After
    fun stopBackend() = server.stop(0)

    @Test
    fun loginTokenIsSentAsBearer() {
        // The login call carries no token yet. Its reply is parsed with snake_case names mapped
        // onto the response's fields, then mapped with LoginMapper.
        val reply = call("v3/login_with_email", "POST").body!!.string()
        val login = LoginMapper().mapLogin(
            GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
                .fromJson(reply, LoginNetworkResponse::class.java)
        )!!
        // The interceptor reads this saved session on the next call.
        TokenStore().saveSession(login.token, login.accessToken, login.refreshToken, login.gdprAccepted, login.termsAccepted)

        assertEquals(200, call("v1/rates").code)
        // last() is the header of the rates call, since the login request was logged first.
        assertEquals("Bearer user-1", authorizations.last())
    }

    @Test
    fun expiredTokenIsClearedAndRetriedOnce() {
        // The fake backend does not accept old, so the rates call receives 401.
        TokenStore().saveSession("old", "app-1", "r-1", true, true)

        assertEquals(401, call("v1/rates").code)
        // Two requests are logged: the first carries Bearer old, and one retry carries Bearer with
        // no token after trimming. So the token was cleared between the two requests and the retry
        // happened once.
        assertEquals(listOf("Bearer old", "Bearer"), authorizations.map { it?.trim() })
        // The token stays cleared after the failed retry.
        assertNull(AppPreferences.getInstance().userToken)
    }

    @Test
    fun errorBodyReachesTheCallerAsItsKind() {
        // A raw OkHttp response with status 422 and the guudjob_errors body.
        val raw = call("v2/users/create_with_email", "POST")
        val result = MutableLiveData<Any>()
        // Calls the Retrofit callback directly with an error response wrapping the raw one; a
        // do-nothing proxy stands in for the Call.
        ResponseCallback<Any, Any>(result, ResponseMapper { it }).onResponse(anyCall(), Response.error(raw.body!!, raw))
        // Idles the main looper so any value posted to the LiveData is delivered before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue((result.value as ErrorResource).error is AccountAlreadyUsedByEmailException)
    }

    /**
     * POST sends an empty JSON object as its body, while GET sends none, since OkHttp refuses a
     * body on GET.
     */
    private fun call(path: String, method: String = "GET") = client.newCall(
        Request.Builder().url("http://127.0.0.1:${server.address.port}/api/$path")
            .method(method, if (method == "POST") "{}".toRequestBody() else null).build()
    ).execute()

    /**
     * Overload for a fixed status code, whatever header arrives.
     */
    private fun answer(path: String, code: Int, body: (String?) -> String) = answer(path, { code }, body)

    private fun answer(path: String, code: (String?) -> Int, body: (String?) -> String) {
        // The header is logged and the body built before sendResponseHeaders, because that call
        // needs the body length up front.
        server.createContext(path) { exchange ->
            val authorization = exchange.requestHeaders.getFirst("Authorization")
            authorizations.add(authorization)
            val bytes = body(authorization).toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(code(authorization), bytes.size.toLong())
            // Closing the body stream completes the exchange.
            exchange.responseBody.use { it.write(bytes) }
        }
    }

    /**
     * Every Call method on this proxy returns null.
     */
    @Suppress("UNCHECKED_CAST")
    private fun anyCall() = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Call::class.java)) { _, _, _ -> null } as Call<Any>
}
