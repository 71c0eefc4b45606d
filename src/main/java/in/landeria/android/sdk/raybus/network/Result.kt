/*
 * Success carries data; Error, typed Nothing, fits any Result and carries the exception.
 */
package `in`.landeria.android.sdk.raybus.network

sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val exception: Exception) : Result<Nothing>()
}
