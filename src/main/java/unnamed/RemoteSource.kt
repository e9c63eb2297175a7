package unnamed
// TEMP placeholder until the update branch merges
import com.google.gson.JsonObject
import com.obraren.callshow.data.model.CheckUpdateData
class RemoteSource {
    suspend fun fetchUpdate(): ApiResponse<CheckUpdateData> = ApiResponse.Failure(Exception("temp"))
    suspend fun fetchConfig(): ApiResponse<JsonObject> = ApiResponse.Failure(Exception("temp"))
}
