/*
 * Common parent type for results wrapped by the api package.
 */
package api

sealed class Resource
