package repository

import failure.FailureType

/**
 * A search by text near an optional place. search stores the request, onSuccess and onFailure take
 * its callbacks, limit keeps only the first few results, and execute sends it.
 */
abstract class SearchRepository {

    private var query: String? = null
    private var latitude: Double? = null
    private var longitude: Double? = null
    private var limited = false
    private var successCallback: (List<Any>) -> Unit = {}
    private var failureCallback: (FailureType) -> Unit = {}

    /** Sends the request; the subclass answers through [deliver] or the failure callback. */
    protected abstract fun load(query: String?, latitude: Double?, longitude: Double?)

    protected fun deliver(results: List<Any>) {
        successCallback(if (limited) results.take(LIMIT) else results)
    }

    protected fun fail(type: FailureType) = failureCallback(type)

    fun search(query: String?, latitude: Double?, longitude: Double?): SearchRepository {
        this.query = query
        this.latitude = latitude
        this.longitude = longitude
        limited = false
        return this
    }

    fun onSuccess(callback: (List<Any>) -> Unit): SearchRepository {
        successCallback = callback
        return this
    }

    fun onFailure(callback: (FailureType) -> Unit): SearchRepository {
        failureCallback = callback
        return this
    }

    fun limit(): SearchRepository {
        limited = true
        return this
    }

    fun execute() = load(query, latitude, longitude)

    companion object {
        /** How many results a summary shows. */
        const val LIMIT = 3
    }
}
