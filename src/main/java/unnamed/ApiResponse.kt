package unnamed

/**
 * Result of a server call: the body on success, else the HTTP error or the exception.
 */
sealed class ApiResponse<T> {
    data class Success<T>(val data: T?) : ApiResponse<T>()

    data class Error<T>(val code: Int, val message: String?) : ApiResponse<T>()

    data class Exception<T>(val throwable: Throwable) : ApiResponse<T>()
}
