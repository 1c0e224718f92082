package backend

import com.google.gson.JsonObject

/** For tests: what the backend replacement holds in one of its collections. */
fun BackendServer.stored(collection: String): List<JsonObject> = store.all(collection)

/** For tests: the main company the backend replacement serves (its search configuration among others). */
fun BackendServer.storedMainCompany(): JsonObject = store.mainCompany()
