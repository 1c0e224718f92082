package api

/**
 * With no exception it stands for a request still pending; with one, for a request that failed.
 */
class Failure(val error: Exception? = null) : Resource(), ApiResult<Nothing>
