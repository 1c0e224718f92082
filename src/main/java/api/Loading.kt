/*
 * Marks a request in progress, as both a Resource and an ApiResult.
 */
package api

class Loading : Resource(), ApiResult<Nothing>
