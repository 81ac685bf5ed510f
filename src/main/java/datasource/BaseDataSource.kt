/*
 * Wraps suspending Retrofit calls in a Kotlin Result and makes the call only when the device is
 * online and the host is reachable. checkConnectivity yields an error object or null, and
 * processResponse runs the call on null or fails with that error otherwise.
 */
package datasource

import network.ConnectionUtils
import network.errors.ConnectionException
import network.errors.TimeoutException
import retrofit2.Response
import java.io.IOException
import java.io.Serializable
import kotlin.coroutines.cancellation.CancellationException

open class BaseDataSource(val connectivity: ConnectionUtils) {
    /**
     * Offline is checked first, so it wins over unreachable; null means both checks passed.
     */
    suspend fun checkConnectivity(): Serializable? = when {
        connectivity.isOnline().not() -> ConnectionException(IOException())

        connectivity.isReachable().not() -> TimeoutException(IOException())

        else -> null
    }

    /**
     * CancellationException is rethrown so coroutine cancellation still propagates instead of
     * becoming a failed Result.
     */
    suspend fun <T> processResponse(function: suspend () -> Response<T>): Result<T> = checkConnectivity().let {
        when (it) {
            null -> function
               .runCatching {
                   invoke().let {
                       // A successful status with a null body, such as 204, still fails with the
                       // response message.
                       if (it.isSuccessful) it.body()?.run {
                              Result.success(this)
                          }
                          ?: Result.failure(Throwable(it.message()))

                       else Result.failure(Throwable(it.message()))
                   }
               }
               .getOrElse { throwable -> if (throwable is CancellationException) throw throwable else Result.failure(throwable) }
            else -> Result.failure(it as Throwable)
        }
    }
}
