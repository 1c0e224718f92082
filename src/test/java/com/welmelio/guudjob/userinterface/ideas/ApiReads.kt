package com.welmelio.guudjob.userinterface.ideas

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.welmelio.guudjob.R
import java.net.HttpURLConnection
import java.net.URL
import org.robolectric.RuntimeEnvironment

/** What the backend replacement holds, read through its API as the user of [token]. */
fun apiGet(path: String, token: String = "token-ana"): JsonObject {
    val connection = URL(RuntimeEnvironment.getApplication().getString(R.string.api_url) + path).openConnection() as HttpURLConnection
    connection.setRequestProperty("Authorization", "Bearer $token")
    return connection.inputStream.use { JsonParser.parseReader(it.reader()).asJsonObject }
}
