package unnamed
// TEMP placeholder until the update branch merges
sealed class ApiResponse<out T> {
    class Success<T>(val data: T?) : ApiResponse<T>()
    class Failure(val e: Throwable) : ApiResponse<Nothing>()
}
