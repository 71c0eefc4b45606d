/*
 * Wraps suspend Retrofit calls. safeApiResult sorts each outcome into Result.Success or
 * Result.Error, and safeApiCall unwraps that for subclasses, logging the error.
 */
package `in`.landeria.android.sdk.raybus.network

import android.util.Log

import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.io.IOException

import retrofit2.Response

open class BaseRepository {

    private val TAG = "BaseRepository"

    // The answer's body when the call succeeds, null when it fails (the callers show "Something went wrong")
    suspend fun <T : Any> safeApiCall(call: suspend () -> Response<T>, errorMessage: String): T? {
        // This when is an expression with no else branch, so Success and Error are the only Result
        // cases it can meet.
        return when (val result = safeApiResult(call, errorMessage)) {
            is Result.Success -> result.data
            is Result.Error -> {
                Log.e(TAG, "$errorMessage & Exception - ${result.exception}")
                null
            }
        }
    }

    private suspend fun <T : Any> safeApiResult(call: suspend () -> Response<T>, errorMessage: String): Result<T> {
        try {
            val response = call.invoke()
            // isSuccessful means a 2xx code. A 2xx response with a null body fails the !! and is
            // caught below as an Error, like a thrown network exception.
            if (response.isSuccessful) return Result.Success(response.body()!!)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
            return Result.Error(e)
        }
        // Reached for a non-2xx response such as 404: no exception was thrown, so an IOException
        // is built to carry errorMessage as the error.
        return Result.Error(IOException("Error Occurred during getting safe Api result, Custom ERROR - $errorMessage"))
    }
}
