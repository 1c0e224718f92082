/*
 * Resource case carrying a successful result, which may be null.
 */
package api

data class SuccessResource(val data: Any?) : Resource()
