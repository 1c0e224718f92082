/*
 * A loading marker that is a Resource but not an ApiResult.
 */
package api

class LoadingResource : Resource()
