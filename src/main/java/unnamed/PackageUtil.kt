package unnamed
// TEMP placeholder until the update branch merges
import android.content.Context
object PackageUtil { fun getAppName(context: Context, packageName: String): String? = null }
