/*
 * Retrofit call adapter that reports resultType as the response body type and wraps each Call in
 * an ApiResponseCallDelegate producing ApiResponse results.
 */
package unnamed

import com.base.net.sandwich.coroutines.ApiResponseCallDelegate
import retrofit2.Call
import retrofit2.CallAdapter

import java.lang.reflect.Type

class ApiResponseCallAdapter(private val resultType: Type) :
    CallAdapter<Type, Call<ApiResponse<Type>>> {

    override fun responseType(): Type = resultType

    override fun adapt(call: Call<Type>): Call<ApiResponse<Type>> {
        return ApiResponseCallDelegate(call)
    }

}
