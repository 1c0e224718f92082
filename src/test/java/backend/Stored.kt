package backend

import com.google.gson.JsonObject

/** For tests: what the backend replacement holds in one of its collections. */
fun BackendServer.stored(collection: String): List<JsonObject> = store.all(collection)

/** For tests: the main company the backend replacement serves (its search configuration among others). */
fun BackendServer.storedMainCompany(): JsonObject = store.mainCompany()

/** For tests: one more item in a collection of the backend replacement. */
fun BackendServer.storeNew(collection: String, item: JsonObject): JsonObject = store.insert(collection, item)
