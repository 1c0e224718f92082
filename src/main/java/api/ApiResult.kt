package api

/**
 * What a LiveData of the Twitter side holds: Loading, then a Failure or a result.
 */
interface ApiResult<out T>
