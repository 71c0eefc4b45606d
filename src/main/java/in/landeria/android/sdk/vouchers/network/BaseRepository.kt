/*
 * Turns a suspending Retrofit call into either its body or a failure value: safeApiResult wraps
 * the outcome in Result, and safeApiCall reduces that Result to the body or null.
 */
package `in`.landeria.android.sdk.vouchers.network

import java.io.IOException
import retrofit2.Response

open class BaseRepository {
    suspend fun <T : Any> safeApiCall(
        call: suspend () -> Response<T>,
        errorMessage: String
    ): T? {
        return when (val result = safeApiResult(call, errorMessage)) {
            is Result.Success -> result.data
            is Result.Error -> null
        }
    }

    suspend fun <T : Any> safeApiResult(
        call: suspend () -> Response<T>,
        errorMessage: String
    ): Result<T> {
        val response = try {
            call.invoke()
        } catch (e: IOException) {
            return Result.Error(e)
        }

        if (response.isSuccessful) return Result.Success(response.body()!!)

        return Result.Error(IOException("Error Occurred during getting safe Api result, Custom ERROR - $errorMessage"))
    }
}
