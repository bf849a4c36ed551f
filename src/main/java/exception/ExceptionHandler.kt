package exception

import com.google.gson.JsonParseException
import com.tortemex.fhdt.network.ERROR
import com.tortemex.pandastory.network.NetworkException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException

/**
 * Turns an exception thrown by a request into the NetworkException whose code and text the data
 * sources put into their error Resource.
 */
object ExceptionHandler {
    fun handle(e: Throwable): NetworkException = when (e) {
        is NetworkException -> e
        is HttpException -> NetworkException(ERROR.HTTP_ERROR, e)
        is SocketTimeoutException -> NetworkException(ERROR.TIMEOUT_ERROR, e)
        is ConnectException, is UnknownHostException -> NetworkException(ERROR.NETWORK_ERROR, e)
        is JsonParseException -> NetworkException(ERROR.PARSE_ERROR, e)
        else -> NetworkException(ERROR.UNKNOWN, e)
    }
}
